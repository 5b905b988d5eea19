/*
 * Gives static access to configuration values by key through a lookup chain that asks the JNDI
 * environment first and then the bundled properties file, throwing MissingConfigParameterException
 * when neither has the key.
 */
package app.config;

import app.config2.MissingConfigParameterException;

public final class AppParameters
{
  private static ChainedParameterSource source;
  
  private AppParameters() {}
  
  public static String get(String key)
  {
    // The chain is built on the first get call.
    if (source == null) {
      initialize();
    }
    String val = source.lookup(key);
    if (val == null) {
      throw new MissingConfigParameterException(key);
    }
    return val;
  }
  
  // JNDI environment first, then the bundled properties file
  private static void initialize()
  {
    source = new JndiParameterSource(new PropertiesParameterSource("ConfigurationParameters.properties", null));
  }
}
