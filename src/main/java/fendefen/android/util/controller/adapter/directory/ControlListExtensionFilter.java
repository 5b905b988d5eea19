package fendefen.android.util.controller.adapter.directory;

import java.util.Arrays;
import java.util.List;

/**
 * Base {@link ExtensionFilter} class that checks names against a list of
 * extensions. The way in which its extension list is treated is left to its
 * implementations.
 *
 */
public abstract class ControlListExtensionFilter implements ExtensionFilter {
	protected List<String> controlList;

	public ControlListExtensionFilter(List<String> controlList) {
		this.controlList = controlList;
	}

	public ControlListExtensionFilter(String[] controlList) {
		// Arrays.asList wraps the array without copying, so later changes to the array show
		// through. The list is fixed-size.
		this.controlList = Arrays.asList(controlList);
	}

	public ControlListExtensionFilter(String extension) {
		// A single extension becomes a one-element list.
		this(new String[] { extension });
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see ExtensionFilter#checkExtension(java.lang.String)
	 */
	@Override
	public boolean checkExtension(String name) {
		// Null names are rejected here, so checkNotNullExtension may assume a non-null name.
		if (name == null) {
			return false;
		} else {
			/* If the name is not null, it is checked */
			return checkNotNullExtension(name);
		}
	}

	/**
	 * @return the controlList
	 */
	public List<String> getControlList() {
		return controlList;
	}

	abstract protected boolean checkNotNullExtension(String name);
}
