/*
 * Parses a comma-separated file into a list of ScheduledProcess records, one per data line. After
 * one skipped header line, each line is split on commas by StringSplitter and the five fields go
 * to ProcessCodec.parse. It reads back what ScheduledProcessWriter writes, and the first bad line
 * aborts the whole read without returning a partial list.
 */
package app.records.quint.io;

import app.model.ScheduledProcess;
import app.codec.ProcessCodec;
import app.file.errors.FileLoadException;
import app.file.errors.FileNotFoundError;
import app.text.StringSplitter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/*
 * reads scheduled process records from a comma separated values file
 */
public class ScheduledProcessReader {
    /**
     * This is set once in the constructor, and each read call reopens it from the start, so the
     * same reader can read the file again.
     */
    private File file;

    public ScheduledProcessReader(File file) {
        this.file = file;
    }

    /**
     * the first line is skipped as a header without looking at it, so an empty or header-only file
     * returns an empty list
     */
    public List<ScheduledProcess> read() throws FileLoadException, FileNotFoundError {
        // Existence is checked before opening, so a missing file raises FileNotFoundError with the
        // bare file name rather than an I/O error from FileReader.
        if (!file.exists()) {
            throw new FileNotFoundError(file.getName());
        }
        List<ScheduledProcess> records = new ArrayList<>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String currentLine;
            // This stays true only until the first line is read, so the loop drops exactly one
            // line.
            boolean headerRow = true;
            while ((currentLine = reader.readLine()) != null) {
                if (headerRow) {
                    headerRow = false;
                    continue;
                }
                // A line written by ScheduledProcessWriter carries the five columns of its header:
                // PID, APP, CREATION, DURATION and PRIORITY.
                List<String> splitLine = StringSplitter.split(currentLine, ",");
                // every data line needs exactly 5 fields. A parse failure becomes
                // FileLoadException carrying the file name, and I/O errors are rethrown unchecked
                if (splitLine.size() != 5) {
                    throw new FileLoadException(file.getName(), new IllegalArgumentException("The file should contain 5 columns"));
                }
                try {
                    records.add(ProcessCodec.parse(splitLine));
                } catch (IllegalArgumentException e) {
                    throw new FileLoadException(file.getName(), e);
                }
            }
            // closing again in finally has no effect once the reader is closed here
            reader.close();
            // Records come back in file order, which is the order the writer wrote them.
            return records;
        } catch (IOException e) {
            // The store and SaveOrRenameDatasetListener do not catch this, so an I/O failure
            // reaches the UI as an unchecked exception past the listener's file-error handlers.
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
