/*
 * Reads a text file into a list of Strings, one per line, in file order.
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

public class StringListReader {

    private File file;

    public StringListReader(File file) {
        this.file = file;
    }

    public List<String> read() throws FileLoadException, FileNotFoundError {

        // Checked first so that a missing file raises FileNotFoundError, not a wrapped
        // FileNotFoundException from FileReader.
        if (!file.exists())
            throw new FileNotFoundError(file.getName());

        List<String> list = new ArrayList<>();

        BufferedReader reader = null;

        try {

            reader = new BufferedReader(new FileReader(file));

            String line;

            // readLine strips the line terminator, so no stored string contains a line break.
            while ((line = reader.readLine()) != null) {

                List<String> words = StringSplitter.split(line, ",");

                // A line the splitter breaks into more than one word on ',' is rejected with
                // FileLoadException naming the file.
                if (words.size() != 1)
                    throw new FileLoadException(file.getName(),
                            new IllegalArgumentException("The file should contain 1 columns"));

                try {

                    // The single word is stored as split returned it, with no further parsing.
                    list.add(words.get(0));

                } catch (IllegalArgumentException e) {
                    throw new FileLoadException(file.getName(), e);
                }

            }

        } catch (IOException e) {

            throw new RuntimeException(e);

        } finally {

            try {

                // Runs on every path, including a FileLoadException thrown from the loop, so the
                // reader is always closed once it was opened.
                if (reader != null) reader.close();

            } catch (IOException e) {
                throw new RuntimeException(e);
            }

        }

        return list;

    }

}
