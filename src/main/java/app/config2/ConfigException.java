package app.config2;

/**
 * Exceptions thrown when reading the application config. Typically, these
 * exceptions will mean that certain configuration parameters either do not
 * exist or exist but have some incorrect value.
 *
 */
public abstract class ConfigException extends Exception {

	/**
	 * Constructor
	 * 
	 * @param message
	 *            Exception message
	 */
	protected ConfigException(String message) {
		// Only subclasses can call this, since the class is abstract; as an Exception it is
		// checked and must be declared or caught.
		super(message);
	}
}
