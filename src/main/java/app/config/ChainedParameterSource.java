package app.config;

/**
 * A lookup source that can fall back to a parent source.
 */
public abstract class ChainedParameterSource
{
  private ChainedParameterSource parent;
  
  public ChainedParameterSource(ChainedParameterSource parent)
  {
    this.parent = parent;
  }
  
  // Falls back to the parent source when this one has no value
  public final String lookup(String key)
  {
    String val = lookupOwn(key);
    if ((val == null) && (this.parent != null)) {
      val = this.parent.lookup(key);
    }
    return val;
  }
  
  protected abstract String lookupOwn(String key);
}
