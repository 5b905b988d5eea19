/*
 * Turns a comma-separated file of process size records into a list, one ProcessSize per data line.
 * The first line is skipped, and each later line is split on commas and its three fields are
 * parsed by MemoryProcessCodec. It is the read side of ProcessSizeWriter, and any bad line ends
 * the read with an exception and no partial result.
 */
package app.records.triple.io;

import app.model.ProcessSize;
import app.codec.MemoryProcessCodec;
import app.file.errors.FileLoadException;
import app.file.errors.FileNotFoundError;
import app.text.StringSplitter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ProcessSizeReader {
    /**
     * This is fixed at construction, and every read call opens it afresh from the first line.
     */
    private File file;

    public ProcessSizeReader(File file) {
        this.file = file;
    }

    /**
     * the first line is always dropped as a header, whatever it holds, so an empty or header-only
     * file gives an empty list
     */
    public List<ProcessSize> read() throws FileLoadException, FileNotFoundError {
        // The existence check comes before FileReader, so a missing file gives FileNotFoundError
        // naming the bare file, not an I/O error.
        if (!file.exists()) {
            throw new FileNotFoundError(file.getName());
        }
        List<ProcessSize> records = new ArrayList<>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String currentLine;
            // This flips to false after the first line, so exactly one line is dropped.
            boolean headerRow = true;
            while ((currentLine = reader.readLine()) != null) {
                if (headerRow) {
                    headerRow = false;
                    continue;
                }
                // A line from ProcessSizeWriter holds the three header columns PID, APP and SIZE.
                List<String> splitLine = StringSplitter.split(currentLine, ",");
                // each data line must split into exactly 3 fields. Parse errors are rethrown as
                // FileLoadException naming the file, and I/O errors become unchecked
                if (splitLine.size() != 3) {
                    throw new FileLoadException(file.getName(), new IllegalArgumentException("The file should contain 3 columns"));
                }
                try {
                    records.add(MemoryProcessCodec.parse(splitLine));
                } catch (IllegalArgumentException e) {
                    throw new FileLoadException(file.getName(), e);
                }
            }
            // the second close in finally has no effect on a reader already closed here
            reader.close();
            // The list keeps file order, matching the order the writer used.
            return records;
        } catch (IOException e) {
            // This unchecked wrapper is not caught by the stores, so an I/O failure travels past
            // their checked exceptions to the caller.
            throw new RuntimeException(e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
