/*
 * Watches the file-system directory behind a DocumentFile and asks a DocumentDirectoryArrayAdapter
 * to reload when entries are created, deleted or moved in or out. An optional ExtensionFilter on
 * the entry name limits which events cause a reload. Both constructors end in the three-argument
 * one, which checks the DocumentFile and stores the fields that onEvent reads.
 */
package fendefen.android.util.controller.fileobserver;

import androidx.documentfile.provider.DocumentFile;

import android.os.FileObserver;

import fendefen.android.util.controller.adapter.directory.DocumentDirectoryArrayAdapter;
import fendefen.android.util.controller.adapter.directory.ExtensionFilter;

/**
 * Same event handling as the File-based observers, but the watched path is the path of directory.getUri(),
 * so only a DocumentFile made from a File can be watched.
 * Watching must be started by the owner.
 */
public class UpdateDocumentDirectoryArrayAdapterFileObserver extends FileObserver {
    protected DocumentFile directory;
    private DocumentDirectoryArrayAdapter directoryArrayAdapter;
    protected ExtensionFilter extensionFilter;

    public UpdateDocumentDirectoryArrayAdapterFileObserver(DocumentFile directory, DocumentDirectoryArrayAdapter directoryArrayAdapter) {
        this(directory, directoryArrayAdapter, null);
    }

    public UpdateDocumentDirectoryArrayAdapterFileObserver(DocumentFile directory, DocumentDirectoryArrayAdapter directoryArrayAdapter, ExtensionFilter extensionFilter) {
        // The six-event mask is the same as in the File-based observers. A null directory fails
        // here, before the validity check, because getUri is called on it.
        super(directory.getUri().getPath(),
                FileObserver.CREATE | FileObserver.DELETE
                        | FileObserver.DELETE_SELF | FileObserver.MOVED_FROM
                        | FileObserver.MOVED_TO | FileObserver.MOVE_SELF);
        // Throws IllegalArgumentException unless both directory.exists() and directory.isDirectory() are true.
        if (!directory.exists() || !directory.isDirectory()) {
            // The message uses the document's name, since a DocumentFile offers no absolute path.
            throw new IllegalArgumentException(directory.getName() + " does not exist or it is not a directory");
        }
        this.directory = directory;
        this.directoryArrayAdapter = directoryArrayAdapter;
        this.extensionFilter = extensionFilter;
    }

    public DocumentFile getDirectory() {
        return directory;
    }

    public DocumentDirectoryArrayAdapter getDirectoryArrayAdapter() {
        return directoryArrayAdapter;
    }

    public ExtensionFilter getExtensionFilter() {
        return extensionFilter;
    }

    @Override
    public void onEvent(int event, String path) {
        // Dropping bits outside ALL_EVENTS lets flagged events, such as ones for subdirectories,
        // reach their cases.
        switch (event & FileObserver.ALL_EVENTS) {
            case FileObserver.MOVE_SELF:
            case FileObserver.DELETE_SELF:
                // Once the watched directory is gone or moved, watching stops and the adapter is
                // not reloaded for this event.
                stopWatching();
                break;
            case FileObserver.CREATE:
            case FileObserver.DELETE:
            case FileObserver.MOVED_FROM:
            case FileObserver.MOVED_TO:
                // path is relative to the watched directory. Without a filter every handled event
                // reloads, and a null adapter makes them all no-ops.
                if (directoryArrayAdapter != null && (extensionFilter == null || extensionFilter.checkExtension(path))) {
                    directoryArrayAdapter.updateFiles();
                }
                break;
        }
    }
}
