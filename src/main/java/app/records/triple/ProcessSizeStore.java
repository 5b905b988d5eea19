/*
 * Manages files of process size records: saving, loading, copying, renaming and deleting. Every
 * file name is resolved as a child of StorageDirectories.getContiguousMemoryDir for the given
 * context, looked up again on each call. ProcessSizeReader and ProcessSizeWriter do the I/O,
 * FileDeleter and FileRenamer change the directory, and the class keeps no state between calls.
 */
package app.records.triple;

import android.content.Context;

import app.model.ProcessSize;
import app.file.errors.FileAlreadyExistsException;
import app.file.errors.FileLoadException;
import app.file.errors.FileNotFoundError;
import app.file.errors.InvalidFileNameException;
import app.records.triple.io.ProcessSizeReader;
import app.records.triple.io.ProcessSizeWriter;
import app.storage.StorageDirectories;
import storage.files.io.FileDeleter;
import storage.files.io.FileRenamer;

import java.io.File;
import java.util.List;

/**
 * stateless; every filename is taken as a bare name inside the process size directory, never as a
 * path
 */
public class ProcessSizeStore {

    /**
     * With no fields, any instance behaves the same, so a new one per call is as good as a shared
     * one.
     */
    public ProcessSizeStore() {
    }

    public void delete(Context context, String filename) throws FileNotFoundError {
        // Only the path is built here, and any check for a missing file is left to FileDeleter.
        new FileDeleter(new File(StorageDirectories.getContiguousMemoryDir(context), filename)).delete();
    }

    /**
     * the whole source is read before the target is checked, so a missing or malformed source
     * fails first. Overwrite is false, so an existing target stays as it is and raises
     * FileAlreadyExistsException
     */
    public void copy(Context context, String source, String target) throws FileAlreadyExistsException, FileLoadException, FileNotFoundError {
        List<ProcessSize> records = new ProcessSizeReader(new File(StorageDirectories.getContiguousMemoryDir(context), source)).read();
        File targetFile = new File(StorageDirectories.getContiguousMemoryDir(context), target);
        // The copy holds the parsed records written back through MemoryProcessCodec under the
        // writer's own header, not the source's bytes, so an unusual first line in the source is
        // replaced by PID,APP,SIZE.
        new ProcessSizeWriter(records, targetFile, false).write();
    }

    public List<ProcessSize> read(Context context, String filename) throws FileLoadException, FileNotFoundError {
        return new ProcessSizeReader(new File(StorageDirectories.getContiguousMemoryDir(context), filename)).read();
    }

    public void rename(Context context, String oldName, String newName) throws FileAlreadyExistsException, FileNotFoundError, InvalidFileNameException {
        // identical names, compared case-sensitively, are rejected before the disk is touched; a
        // null name skips this check
        if(oldName != null && newName != null && oldName.compareTo(newName) == 0) {
            throw new FileAlreadyExistsException(oldName);
        }
        // Both names resolve against the same directory lookup, and FileRenamer's exceptions pass
        // to the caller as they are.
        new FileRenamer(new File(StorageDirectories.getContiguousMemoryDir(context), oldName), new File(StorageDirectories.getContiguousMemoryDir(context) , newName)).rename();
    }

    public void write(Context context, List<ProcessSize> records, String filename, boolean overwrite) throws FileAlreadyExistsException {
        // Here the caller chooses overwrite, unlike copy, and true replaces a file already under
        // that name.
        new ProcessSizeWriter(records , new File(StorageDirectories.getContiguousMemoryDir(context) , filename) , overwrite).write();
    }
}
