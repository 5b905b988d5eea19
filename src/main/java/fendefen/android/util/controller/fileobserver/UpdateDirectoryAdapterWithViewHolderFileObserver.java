/*
 * Watches one directory and tells a DirectoryAdapterWithViewHolder to reload its files when an
 * entry is created, deleted or moved in or out. If an ExtensionFilter is set, only entry names it
 * accepts cause a reload. Every constructor ends in the File-and-filter one, which checks the
 * directory and fills the fields that onEvent reads. Watching starts only when the owner calls
 * startWatching, and moving or deleting the directory itself stops it.
 */
package fendefen.android.util.controller.fileobserver;

import android.os.FileObserver;

import java.io.File;

import fendefen.android.util.controller.adapter.directory.DirectoryAdapterWithViewHolder;
import fendefen.android.util.controller.adapter.directory.ExtensionFilter;

public class UpdateDirectoryAdapterWithViewHolderFileObserver extends FileObserver {
    protected File directory;
    private DirectoryAdapterWithViewHolder directoryAdapter;
    protected ExtensionFilter extensionFilter;

    public UpdateDirectoryAdapterWithViewHolderFileObserver(String path, DirectoryAdapterWithViewHolder directoryAdapter) {
        this(new File(path), directoryAdapter, null);
    }

    public UpdateDirectoryAdapterWithViewHolderFileObserver(String path, DirectoryAdapterWithViewHolder directoryAdapter, ExtensionFilter extensionFilter) {
        this(new File(path), directoryAdapter, extensionFilter);
    }

    public UpdateDirectoryAdapterWithViewHolderFileObserver(File directory, DirectoryAdapterWithViewHolder directoryAdapter) {
        this(directory, directoryAdapter, null);
    }

    public UpdateDirectoryAdapterWithViewHolderFileObserver(File directory, DirectoryAdapterWithViewHolder directoryAdapter, ExtensionFilter extensionFilter) {
        // The mask covers exactly the six events that onEvent handles, so edits inside existing
        // files never trigger a refresh. super must run first, so a null directory fails here with
        // NullPointerException.
        super(directory.getAbsolutePath(),
                FileObserver.CREATE | FileObserver.DELETE
                        | FileObserver.DELETE_SELF | FileObserver.MOVED_FROM
                        | FileObserver.MOVED_TO | FileObserver.MOVE_SELF);
        if (!directory.exists() || !directory.isDirectory()) {
            throw new IllegalArgumentException(directory.getAbsolutePath() + " does not exist or it is not a directory");
        }
        this.directory = directory;
        this.directoryAdapter = directoryAdapter;
        this.extensionFilter = extensionFilter;
    }

    public File getDirectory() {
        return directory;
    }

    public DirectoryAdapterWithViewHolder getDirectoryAdapter() {
        return directoryAdapter;
    }

    public ExtensionFilter getExtensionFilter() {
        return extensionFilter;
    }

    @Override
    public void onEvent(int event, String path) {
        // Masking with ALL_EVENTS drops extra flag bits, such as the one set for subdirectories,
        // so the cases match on the event type alone.
        switch (event & FileObserver.ALL_EVENTS) {
            case FileObserver.MOVE_SELF:
            case FileObserver.DELETE_SELF:
                stopWatching();
                break;
            case FileObserver.CREATE:
            case FileObserver.DELETE:
            case FileObserver.MOVED_FROM:
            case FileObserver.MOVED_TO:
                // path is the entry name relative to the watched directory. A null filter lets
                // every event refresh, and a null adapter ignores them all.
                if (directoryAdapter != null && (extensionFilter == null || extensionFilter.checkExtension(path))) {
                    directoryAdapter.updateFiles();
                }
                break;
        }
    }
}
