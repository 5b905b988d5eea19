/*
 * Loads a classpath properties resource, found through the class loader of AppParameters, into a
 * string map for MapParameterSource, turning a missing or unreadable resource into
 * ConfigAccessException.
 */
package app.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import app.config2.ConfigAccessException;

public class PropertiesParameterSource
  extends MapParameterSource
{
  public PropertiesParameterSource(String resourceName, ChainedParameterSource parent)
  {
    super(resourceName, parent);
  }
  
  @Override
  public Map<String, String> loadParameters(String resourceName)
  {
    try
    {
      Properties props = new Properties();
      // For an absent resource this returns null, and Properties.load then throws
      // NullPointerException, which the first catch below wraps.
      InputStream resourceStream = AppParameters.class.getClassLoader().getResourceAsStream(resourceName);
      props.load(resourceStream);
      resourceStream.close();
      // Copies every loaded property into a new HashMap; properties read from a file hold only
      // string keys and values.
      return new HashMap(props);
    }
    catch (NullPointerException ex)
    {
      throw new ConfigAccessException(ex);
    }
    catch (IOException ex)
    {
      throw new ConfigAccessException(ex);
    }
  }
}
