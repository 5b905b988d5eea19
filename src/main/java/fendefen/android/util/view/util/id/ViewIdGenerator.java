package fendefen.android.util.view.util.id;

/**
 * Interface to generate View Unique IDs. This allow to generate unique View IDs depending of the Android's version.
 */
public interface ViewIdGenerator {

    /**
     * Each call returns a new ID for use with setId.
     */
    public int generateViewId();

}
