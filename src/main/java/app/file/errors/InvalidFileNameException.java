/*
 * Signals a rejected file name, kept for getFileName; FileManager.renameFile declares it.
 */
package app.file.errors;

public class InvalidFileNameException extends BaseFileException {

	public InvalidFileNameException(String fileName) {
		super("Invalid file name: " + fileName, fileName);
	}
}
