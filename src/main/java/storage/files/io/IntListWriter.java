/*
 * Writes a list of Integers to a file, one value per line. It refuses to touch an existing file
 * unless overwrite was set at construction.
 */
package storage.files.io;

import app.file.errors.FileAlreadyExistsException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.ListIterator;

public class IntListWriter {

    private List<Integer> intList;

    private File file;

    private boolean overwrite;

    public IntListWriter(List<Integer> intList, File file, boolean overwrite) {
        this.intList = intList;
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

            ListIterator<Integer> outerIterator = intList.listIterator();

            while (outerIterator.hasNext()) {

                // String.valueOf gives the decimal form, so -5 is written as "-5". A null element
                // is written as the text null, which IntListReader rejects on reading.
                writer.write(String.valueOf(outerIterator.next()));

                // A line break goes only between values, so [4, 9] yields "4", a break, then "9",
                // and an empty list yields an empty file.
                if (outerIterator.hasNext())
                    writer.newLine();

            }

            writer.flush();
            writer.close();

            return null;

        } catch (IOException e) {

            // I/O failures, for example from createNewFile or FileWriter, are rethrown unchecked,
            // wrapping the IOException.
            throw new RuntimeException(e);

        } finally {

            try {

                if (writer != null) writer.close();

            } catch (IOException e) {

                throw new RuntimeException(e);

            }

        }

    }

}
