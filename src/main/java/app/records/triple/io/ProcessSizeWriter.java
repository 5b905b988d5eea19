/*
 * Stores a list of process size records in a comma-separated file: a three-column header, then one
 * MemoryProcessCodec.format line per record in list order. Whether an existing file may be
 * replaced is fixed by the overwrite flag given at construction. ProcessSizeReader parses the
 * result by dropping the header line.
 */
package app.records.triple.io;

import app.model.ProcessSize;
import app.codec.MemoryProcessCodec;
import app.file.errors.FileAlreadyExistsException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.ListIterator;

public class ProcessSizeWriter {
    /**
     * Only the reference is kept, so the list's contents at write time are what gets saved.
     */
    private List<ProcessSize> records;
    private File file;
    private boolean overwrite;

    public ProcessSizeWriter(List<ProcessSize> records, File file, boolean overwrite) {
        this.records = records;
        this.file = file;
        this.overwrite = overwrite;
    }

    /**
     * always returns null. An existing file is replaced only when overwrite is true, and
     * FileWriter truncates it before writing
     */
    public Void write() throws FileAlreadyExistsException {
        // The refusal happens before any file is opened, so the existing file is not touched.
        if(file.exists() && !overwrite){
            throw new FileAlreadyExistsException(file.getName());
        }
        BufferedWriter writer = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            writer = new BufferedWriter(new FileWriter(file));
            // the header is written even for an empty list; the reader skips this line
            writer.write("PID,APP,SIZE");
            writer.newLine();
            ListIterator<ProcessSize> i = records.listIterator();
            while (i.hasNext()) {
                ProcessSize record = i.next();
                // Three records produce four lines: the header and the three records, with no line
                // break after the third.
                writer.write(MemoryProcessCodec.format(record));
                // no newline follows the last record, so the file has no trailing line break
                if (i.hasNext()) {
                    writer.newLine();
                }
            }
            writer.flush();
            writer.close();
            return null;
        } catch (IOException e) {
            // I/O failures from createNewFile or FileWriter become unchecked, leaving
            // FileAlreadyExistsException as the one checked error.
            throw new RuntimeException(e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
