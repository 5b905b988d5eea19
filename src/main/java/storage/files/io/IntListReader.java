/*
 * Parses a text file into a list of Integers, one per line. Any line that does not split into
 * exactly one int is rejected.
 */
package storage.files.io;

import app.file.errors.FileLoadException;
import app.file.errors.FileNotFoundError;
import app.text.StringSplitter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class IntListReader {

    private File file;

    public IntListReader(File file) {
        this.file = file;
    }

    public List<Integer> read() throws FileLoadException, FileNotFoundError {

        // Checked first so that a missing file raises FileNotFoundError, not a
        // FileNotFoundException from FileReader wrapped in a RuntimeException.
        if (!file.exists())
            throw new FileNotFoundError(file.getName());

        List<Integer> intList = new ArrayList<>();

        BufferedReader reader = null;

        try {

            reader = new BufferedReader(new FileReader(file));

            String line;

            while ((line = reader.readLine()) != null) {

                List<String> words = StringSplitter.split(line, ",");

                if (words.size() != 1)
                    throw new FileLoadException(file.getName(),
                            new IllegalArgumentException("The file should contain 1 columns"));

                try {

                    // For text like "x", or "2147483648", which is beyond int range,
                    // Integer.valueOf throws NumberFormatException, a subclass of
                    // IllegalArgumentException. It is rethrown as FileLoadException naming the
                    // file.
                    intList.add(Integer.valueOf(words.get(0)));

                } catch (IllegalArgumentException e) {
                    throw new FileLoadException(file.getName(), e);
                }

            }

        } catch (IOException e) {

            throw new RuntimeException(e);

        } finally {

            try {

                // The finally block closes the reader on every path, including a FileLoadException
                // thrown from inside the loop.
                if (reader != null) reader.close();

            } catch (IOException e) {
                throw new RuntimeException(e);
            }

        }

        return intList;

    }

}
