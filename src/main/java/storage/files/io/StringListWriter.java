/*
 * Writes a list of Strings to a file, one element per line. It refuses to touch an existing file
 * unless overwrite was set.
 */
package storage.files.io;

import app.file.errors.FileAlreadyExistsException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.ListIterator;

public class StringListWriter {

    private List<String> list;

    private File file;

    private boolean overwrite;

    public StringListWriter(List<String> list, File file, boolean overwrite) {
        this.list = list;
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

            ListIterator<String> outerIterator = list.listIterator();

            while (outerIterator.hasNext()) {

                // Elements are written as given. One that contains a line break reads back as
                // several lines, and a null element makes Writer.write throw NullPointerException.
                writer.write(outerIterator.next());

                // Line breaks go only between elements, so ["a", "b"] writes "a", a break, then
                // "b", with none at the end.
                if (outerIterator.hasNext())
                    writer.newLine();

            }

            writer.flush();
            writer.close();

            return null;

        } catch (IOException e) {

            // I/O failures, including a failed createNewFile, come back as an unchecked
            // RuntimeException wrapping the IOException.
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
