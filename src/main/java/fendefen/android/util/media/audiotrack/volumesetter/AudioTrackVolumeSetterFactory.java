/*
 * Chooses and instantiates the AudioTrack volume setter that suits the device's API level. A
 * static map links a minimum API level to a setter class name. getVolumeSetter walks down from the
 * running level to the first registered entry and creates that class by reflection.
 */
package fendefen.android.util.media.audiotrack.volumesetter;

import android.annotation.SuppressLint;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class AudioTrackVolumeSetterFactory {
    /**
     * Keys are minimum API levels and values are class names. BASE is registered, so every level
     * from BASE upward finds an entry.
     */
    private static Map<Integer, String> classMap = new HashMap<>();

    static {
        classMap.put(Build.VERSION_CODES.BASE, AudioTrackVolumeSetterBase.class.getName());
        classMap.put(Build.VERSION_CODES.LOLLIPOP, AudioTrackVolumeSetterLollipop.class.getName());
    }

    private AudioTrackVolumeSetterFactory() {
    }

    public static AudioTrackVolumeSetter getVolumeSetter() {
        String className;
        // Picks the setter registered for the highest API level not above the device's
        for (int i = Build.VERSION.SDK_INT; i >= Build.VERSION_CODES.BASE; --i) {
            // On API 28 the lookups for 28 down to 22 miss, and 21 (LOLLIPOP) picks the Lollipop
            // setter. On API 19 the walk reaches BASE.
            className = classMap.get(i);
            if (className != null) {
                try {
                    // The reflection failures are checked exceptions, so each one is rethrown
                    // unchecked.
                    return (AudioTrackVolumeSetter) Class.forName(className).newInstance();
                } catch (InstantiationException e) {
                    throw new RuntimeException(e);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        // Reached only when no level from SDK_INT down to BASE has an entry.
        return null;
    }
}
