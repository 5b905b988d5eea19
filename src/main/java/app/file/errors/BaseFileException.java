/*
 * Base for the file errors that keeps the offending file name apart from the message; being a
 * ConfigException subtype, a handler for ConfigException also catches it.
 */
package app.file.errors;

import app.config2.ConfigException;

public abstract class BaseFileException extends ConfigException {

	protected String fileName;
	
	public BaseFileException(String message, String fileName) {
		super(message);
		this.fileName = fileName;
	}
	
	public String getFileName() {
		return fileName;
	}
}
