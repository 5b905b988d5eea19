/*
 * Base for parameter sources backed by a string map that a subclass fills through loadParameters
 * during construction; lookups read that map directly, and a ConfigAccessException from loading is
 * rethrown after an empty map is set.
 */
package app.config;

import java.util.HashMap;
import java.util.Map;

import app.config2.ConfigAccessException;

public abstract class MapParameterSource
  extends ChainedParameterSource
{
  protected Map<String, String> parameters;
  
  public MapParameterSource(String resourcePath, ChainedParameterSource parent)
  {
    super(parent);
    try
    {
      this.parameters = loadParameters(resourcePath);
    }
    catch (ConfigAccessException ex)
    {
      this.parameters = new HashMap<>();
      throw ex;
    }
  }
  
  /**
   * Runs from this constructor, before subclass field initializers, so implementations cannot rely
   * on their own instance fields.
   */
  public abstract Map<String, String> loadParameters(String resourcePath);
  
  @Override
  public String lookupOwn(String key)
  {
    return this.parameters.get(key);
  }
}
