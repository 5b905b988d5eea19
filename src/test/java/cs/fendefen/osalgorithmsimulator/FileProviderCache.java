/*
 * Empties androidx FileProvider's static root cache so that a test's exported URIs are built from
 * that test's own directory.
 */
package cs.fendefen.osalgorithmsimulator;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * FileProvider keeps the roots it read in a static cache, but every Robolectric test has its own files directory:
 * tests that export a file clear the cache first, so the provider reads the roots of their own directory.
 */
public final class FileProviderCache {

    public static void clear() throws Exception {
        // The private static field sCache is read by reflection, hence get(null); if the field is
        // absent, the exception fails the calling test.
        Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
