package fendefen.android.util.controller.adapter.directory;

import java.util.List;

/**
 * Extension filter that only allows extensions that are no in an extension list
 *
 */
public class DenyExtensionFilter extends ControlListExtensionFilter {

	public DenyExtensionFilter(List<String> controlList) {
		super(controlList);
	}

	public DenyExtensionFilter(String[] controlList) {
		super(controlList);
	}

	public DenyExtensionFilter(String extension) {
		super(extension);
	}

	/* (non-Javadoc)
	 * @see ControlListExtensionFilter#checkNotNullExtension(java.lang.String)
	 */
	@Override
	protected boolean checkNotNullExtension(String name) {
		// A null list denies nothing. Any case-sensitive suffix match rejects the name, and an
		// empty entry in the list rejects every name.
		if (controlList == null) {
			return true;
		} else {
			for (String extension : controlList) {
				if (name.endsWith(extension)) {
					/* If any of the extensions match, name is denied */
					return false;
				}
			}
			/* No matching extension was found */
			return true;
		}
	}
}
