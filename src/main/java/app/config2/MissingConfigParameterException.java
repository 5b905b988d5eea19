package app.config2;

/**
 * Exception thrown when a missing parameter is attempted to be retrieved.
 *
 */
public class MissingConfigParameterException extends RuntimeException {

	/**
	 * Constructor
	 * 
	 * @param paramName
	 *            Missing parameter name
	 */
	public MissingConfigParameterException(String paramName) {
		// Quotes keep an empty or space-padded parameter name visible in the message.
		super("Missing configuration parameter: '" + paramName + "'");
	}

}
