/*
 * Renames one File to another after three checks, so a bad call fails before the file system is
 * changed.
 */
package storage.files.io;

import app.file.errors.FileAlreadyExistsException;
import app.file.errors.FileNotFoundError;
import app.file.errors.InvalidFileNameException;
import app.storage.FileNameValidator;

import java.io.File;
import java.io.IOException;

public class FileRenamer {

    private File source;

    private File target;

    public FileRenamer(File source, File target) {
        this.source = source;
        this.target = target;
    }

    /**
     * The checks run in a fixed order: the target name against FileNameValidator, then that the
     * source exists, then that the target does not. The Void return is always null.
     */
    public Void rename()
            throws FileAlreadyExistsException, FileNotFoundError, InvalidFileNameException {

        if (!FileNameValidator.isValidFileName(target.getName()))
            throw new InvalidFileNameException(target.getName());

        if (!source.exists())
            throw new FileNotFoundError(source.getName());

        if (target.exists())
            throw new FileAlreadyExistsException(target.getName());

        // A false result from File.renameTo becomes an unchecked RuntimeException.
        boolean renamed = source.renameTo(target);

        if (!renamed)
            throw new RuntimeException(new IOException("Rename file failed"));

        return null;

    }

}
