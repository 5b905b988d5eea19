package app.file;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Utility class for basic file operations
 *
 */
public class FileUtils {

	/**
	 * Writes into a text file. The file is created if it does not exist
	 * 
	 * @param file
	 *            File where to write
	 * @param content
	 *            Text content to write
	 * @param append
	 *            If true, text will be appended at the end of existing text.
	 *            Otherwise, existing text will be replaced with the new one
	 * @throws IOException
	 *             If the file cannot be written
	 */
	public static void writeFile(File file, String content, boolean append) throws IOException {
		// With append false, the file is truncated first. A missing file is created, but a missing
		// parent directory makes this constructor throw. The writer is closed even when writing
		// throws.
		try (FileWriter fw = new FileWriter(file, append)) {
			fw.write(content);
			fw.flush();
		}
	}
}
