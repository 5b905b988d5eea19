/*
 * Manages files of scheduled process records: saving, loading, copying, renaming and deleting.
 * Each file name becomes a child of the directory that StorageDirectories.getCpuSchedulingDir
 * returns for the given context, and that directory is looked up again on every call.
 * ScheduledProcessReader and ScheduledProcessWriter do the reading and writing, while FileDeleter
 * and FileRenamer do the deleting and renaming. The store holds no fields, so calls need no set
 * order and share nothing.
 */
package app.records.quint;

import android.content.Context;

import app.model.ScheduledProcess;
import app.file.errors.FileAlreadyExistsException;
import app.file.errors.FileLoadException;
import app.file.errors.FileNotFoundError;
import app.file.errors.InvalidFileNameException;
import app.records.quint.io.ScheduledProcessReader;
import app.records.quint.io.ScheduledProcessWriter;
import app.storage.StorageDirectories;
import storage.files.io.FileDeleter;
import storage.files.io.FileRenamer;

import java.io.File;
import java.util.List;

/**
 * stateless; filenames are bare names resolved inside the scheduled process directory, never paths
 */
public class ScheduledProcessStore {
    /**
     * With no fields to set up, a fresh instance per call, as SaveOrRenameDatasetListener makes,
     * behaves the same as a shared one.
     */
    public ScheduledProcessStore() {
    }

    public void delete(Context context, String filename) throws FileNotFoundError {
        // This method only builds the path, and any check for a missing file is left to
        // FileDeleter.
        new FileDeleter(new File(StorageDirectories.getCpuSchedulingDir(context), filename)).delete();
    }

    /**
     * the source is read completely before the target is checked, so a missing or malformed source
     * fails first. Overwrite is false, so an existing target is left unchanged and raises
     * FileAlreadyExistsException
     */
    public void copy(Context context, String source, String target) throws FileAlreadyExistsException, FileLoadException, FileNotFoundError {
        List<ScheduledProcess> records = new ScheduledProcessReader(new File(StorageDirectories.getCpuSchedulingDir(context), source)).read();
        File targetFile = new File(StorageDirectories.getCpuSchedulingDir(context), target);
        // The parsed records go to the writer rather than the raw bytes, so the copy is
        // re-encoded: it gets the writer's own header line, whatever the source's first line held,
        // and each record is formatted again by ProcessCodec.
        new ScheduledProcessWriter(records, targetFile, false).write();
    }

    public List<ScheduledProcess> read(Context context, String filename) throws FileLoadException, FileNotFoundError {
        return new ScheduledProcessReader(new File(StorageDirectories.getCpuSchedulingDir(context), filename)).read();
    }

    public void rename(Context context, String oldName, String newName) throws FileAlreadyExistsException, FileNotFoundError , InvalidFileNameException {
        // equal names, compared case-sensitively, are rejected before any file is touched; a null
        // on either side skips this check
        if(oldName != null && newName != null && oldName.compareTo(newName) == 0){
            throw new FileAlreadyExistsException(oldName);
        }
        // Both names are resolved against the same directory lookup, and any exception from
        // FileRenamer passes through to the caller unchanged.
        new FileRenamer(new File(StorageDirectories.getCpuSchedulingDir(context), oldName), new File(StorageDirectories.getCpuSchedulingDir(context) , newName)).rename();
    }

    public void write(Context context, List<ScheduledProcess> records, String filename, boolean overwrite) throws FileAlreadyExistsException {
        // Unlike copy, the caller picks overwrite here, and with true an existing file of the same
        // name is replaced.
        new ScheduledProcessWriter(records , new File(StorageDirectories.getCpuSchedulingDir(context) , filename) , overwrite).write();
    }
}
