package fendefen.android.util.controller.adapter.directory;

/**
 * Interface to filter the extension of the files contained in a directory shown in a {@link ListView}
 * using a {@link DocumentDirectoryArrayAdapter}.
 */
public interface ExtensionFilter {
    /**
     * Return true to show the entry. name is the same string the adapters display.
     */
    boolean checkExtension(String name);
}
