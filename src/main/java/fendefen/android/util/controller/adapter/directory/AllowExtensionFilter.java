package fendefen.android.util.controller.adapter.directory;

import java.util.List;

/**
 * Extension filter that only allows extensions enumerated in a
 * control list
 *
 */
public class AllowExtensionFilter extends ControlListExtensionFilter {

	public AllowExtensionFilter(List<String> controlList) {
		super(controlList);
	}

	public AllowExtensionFilter(String[] controlList) {
		super(controlList);
	}

	public AllowExtensionFilter(String extension) {
		super(extension);
	}

	/* (non-Javadoc)
	 * @see ControlListExtensionFilter#checkNotNullExtension(java.lang.String)
	 */
	@Override
	protected boolean checkNotNullExtension(String name) {
		// A null list allows nothing. Matching is a case-sensitive suffix test, so "a.TXT" fails
		// ".txt", and an empty entry matches every name.
		if (controlList == null) {
			return false;
		} else {
			for (String extension : controlList) {
				if (name.endsWith(extension)) {
					/* If any of the extensions match, name is not denied */
					return true;
				}
			}
			/* No matching extension was found */
			return false;
		}
	}
}
