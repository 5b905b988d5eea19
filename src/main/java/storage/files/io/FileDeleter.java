/*
 * Deletes one file after checking that it exists. A missing file becomes FileNotFoundError and a
 * refused delete becomes an unchecked RuntimeException.
 */
package storage.files.io;

import app.file.errors.FileNotFoundError;

import java.io.File;
import java.io.IOException;

public class FileDeleter {

    private File file;

    public FileDeleter(File file) {
        this.file = file;
    }

    /**
     * The Void return is always null.
     */
    public Void delete() throws FileNotFoundError {

        if (!file.exists())
            throw new FileNotFoundError(file.getName());

        boolean deleted = file.delete();

        if (!deleted)
            throw new RuntimeException(new IOException("File not deleted " + file.getName()));

        return null;

    }

}
