package app.config2;

/**
 * Exception thrown when a configuration cannot be accessed.
 *
 */
public class ConfigAccessException extends RuntimeException {

	/**
	 * Constructor
	 * 
	 * @param e
	 *            Cause
	 */
	public ConfigAccessException(Exception e) {
		// The original exception is kept as the cause so its stack trace survives.
		super("Cannot access to configuation parameters", e);
	}
}
