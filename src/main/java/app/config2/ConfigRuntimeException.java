package app.config2;

/**
 * Exception thrown when a runtime exception happens because, typically,
 * configuration parameters may not exist or be incorrect.
 *
 */
public class ConfigRuntimeException extends RuntimeException {

}
