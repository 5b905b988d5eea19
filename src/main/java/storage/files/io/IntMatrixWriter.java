/*
 * Writes a matrix of Integers as text, one row per line, with the values in a row separated by
 * ','. It refuses to touch an existing file unless overwrite was set.
 */
package storage.files.io;

import app.file.errors.FileAlreadyExistsException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.ListIterator;

public class IntMatrixWriter {

    private List<List<Integer>> intMatrix;

    private File file;

    private boolean overwrite;

    public IntMatrixWriter(List<List<Integer>> intMatrix, File file, boolean overwrite) {
        this.intMatrix = intMatrix;
        this.file = file;
        this.overwrite = overwrite;
    }

    public Void write() throws FileAlreadyExistsException {

        // An existing file is only written when overwrite is set; its old content is replaced
        if (file.exists() && !overwrite)
            throw new FileAlreadyExistsException(file.getName());

        BufferedWriter writer = null;

        try {

            if (!file.exists())
                file.createNewFile();

            writer = new BufferedWriter(new FileWriter(file));

            // Rows keep their list order and values keep their order within a row, so [[5], [],
            // [6, 7]] becomes "5", an empty line, then "6,7".
            ListIterator<List<Integer>> outerIterator = intMatrix.listIterator();

            while (outerIterator.hasNext()) {

                ListIterator<Integer> innerIterator = outerIterator.next().listIterator();

                while (innerIterator.hasNext()) {

                    // A null value is written as the text null.
                    writer.write(String.valueOf(innerIterator.next()));

                    // A comma goes only between values, so no row ends with one.
                    if (innerIterator.hasNext())
                        writer.write(',');

                }

                // No line break follows the last row. An empty matrix therefore writes an empty
                // file.
                if (outerIterator.hasNext())
                    writer.newLine();

            }

            writer.flush();
            writer.close();

            return null;

        } catch (IOException e) {

            throw new RuntimeException(e);

        } finally {

            try {

                // Closes again on the failure paths. Closing a BufferedWriter that is already
                // closed has no effect.
                if (writer != null) writer.close();

            } catch (IOException e) {

                throw new RuntimeException(e);

            }

        }

    }

}
