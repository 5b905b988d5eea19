/*
 * Keeps a DirectoryArrayAdapter in step with a directory on disk. Each create, delete or move of
 * an entry makes it call updateFiles, unless an ExtensionFilter is set and rejects the entry's
 * name. The string and two-argument constructors delegate to the File-and-filter constructor,
 * which rejects anything but an existing directory. Nothing is watched until startWatching is
 * called, and watching ends on its own if the directory is moved or deleted.
 */
package fendefen.android.util.controller.fileobserver;

import android.os.FileObserver;

import java.io.File;

import fendefen.android.util.controller.adapter.directory.DirectoryArrayAdapter;
import fendefen.android.util.controller.adapter.directory.ExtensionFilter;

public class UpdateDirectoryArrayAdapterFileObserver extends FileObserver {
    protected File directory;
    private DirectoryArrayAdapter directoryArrayAdapter;
    protected ExtensionFilter extensionFilter;

    public UpdateDirectoryArrayAdapterFileObserver(String path, DirectoryArrayAdapter directoryArrayAdapter) {
        this(new File(path), directoryArrayAdapter, null);
    }

    public UpdateDirectoryArrayAdapterFileObserver(String path, DirectoryArrayAdapter directoryArrayAdapter, ExtensionFilter extensionFilter) {
        this(new File(path), directoryArrayAdapter, extensionFilter);
    }

    public UpdateDirectoryArrayAdapterFileObserver(File directory, DirectoryArrayAdapter directoryArrayAdapter) {
        this(directory, directoryArrayAdapter, null);
    }

    public UpdateDirectoryArrayAdapterFileObserver(File directory, DirectoryArrayAdapter directoryArrayAdapter, ExtensionFilter extensionFilter) {
        // Only these six events are requested. Writes to existing files are not among them, so
        // content changes leave the list as it is.
        super(directory.getAbsolutePath(),
                FileObserver.CREATE | FileObserver.DELETE
                        | FileObserver.DELETE_SELF | FileObserver.MOVED_FROM
                        | FileObserver.MOVED_TO | FileObserver.MOVE_SELF);
        // A missing path and a regular file both end in IllegalArgumentException, after the
        // FileObserver part has already been built.
        if (!directory.exists() || !directory.isDirectory()) {
            throw new IllegalArgumentException(directory.getAbsolutePath() + " does not exist or it is not a directory");
        }
        this.directory = directory;
        this.directoryArrayAdapter = directoryArrayAdapter;
        this.extensionFilter = extensionFilter;
    }

    public File getDirectory() {
        return directory;
    }

    public DirectoryArrayAdapter getDirectoryArrayAdapter() {
        return directoryArrayAdapter;
    }

    public ExtensionFilter getExtensionFilter() {
        return extensionFilter;
    }

    @Override
    public void onEvent(int event, String path) {
        switch (event & FileObserver.ALL_EVENTS) {
            // The adapter is not refreshed on these two events; only watching stops.
            case FileObserver.MOVE_SELF:
            case FileObserver.DELETE_SELF:
                stopWatching();
                break;
            case FileObserver.CREATE:
            case FileObserver.DELETE:
            case FileObserver.MOVED_FROM:
            case FileObserver.MOVED_TO:
                // Example: with a filter that accepts only some extensions, creating a file whose
                // name it rejects leaves the adapter untouched, while deleting one it accepts
                // reloads it.
                if (directoryArrayAdapter != null && (extensionFilter == null || extensionFilter.checkExtension(path))) {
                    directoryArrayAdapter.updateFiles();
                }
                break;
        }
    }
}
