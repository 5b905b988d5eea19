/*
 * Parses a text file into a matrix of Integers, one row per line. Each row holds the fields the
 * line splits into on ','.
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

public class IntMatrixReader {

    private File file;

    public IntMatrixReader(File file) {
        this.file = file;
    }

    public List<List<Integer>> read() throws FileLoadException, FileNotFoundError {

        // Checked first so that a missing file raises FileNotFoundError, not a wrapped
        // FileNotFoundException from FileReader.
        if (!file.exists())
            throw new FileNotFoundError(file.getName());

        List<List<Integer>> intMatrix = new ArrayList<>();

        BufferedReader reader = null;

        try {

            reader = new BufferedReader(new FileReader(file));

            String line;

            // No column count is enforced, so rows may differ in length.
            while ((line = reader.readLine()) != null) {

                List<String> words = StringSplitter.split(line, ",");

                List<Integer> intList = new ArrayList<>();

                try {

                    // The row is added only after all its fields parse. A field like "x" or
                    // "2147483648" makes Integer.valueOf throw NumberFormatException, an
                    // IllegalArgumentException, which is rethrown as FileLoadException.
                    for (String word : words)
                        intList.add(Integer.valueOf(word));

                    intMatrix.add(intList);

                } catch (IllegalArgumentException e) {
                    throw new FileLoadException(file.getName(), e);
                }

            }

        } catch (IOException e) {

            throw new RuntimeException(e);

        } finally {

            try {

                if (reader != null) reader.close();

            } catch (IOException e) {
                throw new RuntimeException(e);
            }

        }

        return intMatrix;

    }

}
