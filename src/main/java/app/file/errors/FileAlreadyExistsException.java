/*
 * Signals a target name that is already taken; FileManager.renameFile also throws it when source
 * and target match.
 */
package app.file.errors;

public class FileAlreadyExistsException extends BaseFileException {

	public FileAlreadyExistsException(String fileName) {
		super("File already exists: " + fileName, fileName);
	}
}
