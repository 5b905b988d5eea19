/*
 * Signals a missing file; the name goes into both the message and getFileName.
 */
package app.file.errors;

public class FileNotFoundError extends BaseFileException {

	public FileNotFoundError(String fileName) {
		super("File not found: " + fileName, fileName);
	}
}
