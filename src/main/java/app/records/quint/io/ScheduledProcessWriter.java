/*
 * Writes a list of scheduled process records to a comma-separated file: a fixed five-column
 * header, then one ProcessCodec.format line per record in list order. The overwrite flag, fixed at
 * construction, decides whether an existing file may be replaced. ScheduledProcessReader reads the
 * result back by skipping the header and parsing each remaining line.
 */
package app.records.quint.io;

import app.model.ScheduledProcess;
import app.codec.ProcessCodec;
import app.file.errors.FileAlreadyExistsException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.ListIterator;

/*
 * writes scheduled process records to a comma separated values file
 */
public class ScheduledProcessWriter {
    /**
     * The list reference is stored as given and only iterated when write runs, so changes made to
     * it after construction are written.
     */
    private List<ScheduledProcess> records;
    private File file;
    private boolean overwrite;

    public ScheduledProcessWriter(List<ScheduledProcess> records, File file, boolean overwrite) {
        this.records = records;
        this.file = file;
        this.overwrite = overwrite;
    }

    /**
     * always returns null. An existing file is only replaced when overwrite is true, and
     * FileWriter truncates it first
     */
    public Void write() throws FileAlreadyExistsException {
        // This check runs before anything is opened, so a refused write leaves the existing file
        // untouched.
        if(file.exists() && !overwrite){
            throw new FileAlreadyExistsException(file.getName());
        }
        BufferedWriter writer = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            writer = new BufferedWriter(new FileWriter(file));
            // this header is written even when the list is empty, and is the line the reader skips
            writer.write("PID,APP,CREATION,DURATION,PRIORITY");
            writer.newLine();
            ListIterator<ScheduledProcess> i = records.listIterator();
            while (i.hasNext()) {
                ScheduledProcess record = i.next();
                // For two records the file holds three lines: the header, the first record, then
                // the second with no line break after it.
                writer.write(ProcessCodec.format(record));
                // the last record gets no newline, so the file ends without a trailing line break
                if (i.hasNext()) {
                    writer.newLine();
                }
            }
            writer.flush();
            writer.close();
            return null;
        } catch (IOException e) {
            // Failures after the existence check, from createNewFile or FileWriter, surface
            // unchecked, so FileAlreadyExistsException is the only checked error callers see.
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
