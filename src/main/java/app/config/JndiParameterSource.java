/*
 * Supplies parameters from the JNDI environment under the java:comp/env/ prefix and caches each
 * object it finds, so later lookups of the same name skip the naming context. Any failure during
 * lookup yields null, which lets the chain fall back to its parent.
 */
package app.config;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;

public class JndiParameterSource
  extends ChainedParameterSource
{
  private Map<String, Object> cache = Collections.synchronizedMap(new HashMap<>());
  
  public JndiParameterSource(ChainedParameterSource parent)
  {
    super(parent);
  }
  
  @Override
  public String lookupOwn(String key)
  {
    // A bound object that is not a String fails this cast with ClassCastException.
    return (String)fetchFromJndi(key);
  }
  
  protected <T> T fetchFromJndi(String name)
  {
    Object obj = cache.get(name);
    // Failed lookups are never put in the cache, so a missing name is looked up again with a new
    // InitialContext on each call.
    if (obj == null) {
      try
      {
        Context ctx = new InitialContext();
        String full = "java:comp/env/" + name;
        obj = ctx.lookup(full);
        cache.put(name, obj);
      }
      catch (Exception e)
      {
        return null;
      }
    }
    return (T)obj;
  }
}
