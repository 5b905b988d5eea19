/*
 * Wraps a failure while loading a file. The wrapped exception is kept only in its own field and is
 * not passed up the constructor chain. For that reason getMessage and both printStackTrace
 * overloads add its text and trace by hand.
 */
package app.file.errors;

import java.io.PrintStream;
import java.io.PrintWriter;

public class FileLoadException extends BaseFileException {

	protected Exception cause;
	
	public FileLoadException(String fileName, Exception cause) {
		super("Error loading file: " + fileName, fileName);
		this.cause = cause;
	}
	
	@Override
	public String getMessage() {
		
		// Example: for file a.txt and a cause whose message is Permission denied, this yields
		// Error loading file: a.txt: Permission denied; with a null cause only the first part.
		StringBuffer sb = new StringBuffer(super.getMessage());
		 
		if (cause != null) {
			sb.append(": ");
			sb.append(cause.getMessage());
		}
		
		return sb.toString();
	}
	
	@Override
	public void printStackTrace() {
		printStackTrace(System.err);
	}
	
	@Override
	public void printStackTrace(PrintStream s) {
		super.printStackTrace(s);
		 if (cause != null) {
			 s.println("***Informationabout encapsulated exception***");
			 cause.printStackTrace(s);
		 }
	 }
	 
	@Override
	public void printStackTrace(PrintWriter s) {
		super.printStackTrace(s);
		 if (cause != null) {
			 s.println("***Information about encapsulated exception***");
			 cause.printStackTrace(s);
		 }
	 }
	
	
}
