package fendefen.android.util.media.audiotrack.creator;

import android.annotation.SuppressLint;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * This class will be called to create instances of {@link android.media.AudioTrack}.
 */
@SuppressLint("UseSparseArrays")
public class AudioTrackCreatorFactory {

    /**
     * This property maps Android API versions to the class name of their supported {@link AudioTrackCreator}.
     */
    private static Map<Integer, String> classMap;

    static {
        // Keys are the lowest API level each creator supports. The map uses Integer keys, which is
        // why the sparse array lint warning is suppressed.
        classMap = new HashMap<>();
        classMap.put(Build.VERSION_CODES.BASE, AudioTrackCreatorBase.class.getName());
        classMap.put(Build.VERSION_CODES.M, AudioTrackCreatorMarshmallow.class.getName());
    }

    /**
     * This constructor does nothing.
     * As this class is not expected to be instantiated, this constructor must be set to private.
     */
    private AudioTrackCreatorFactory() {}

    /**
     * This method gets a {@link AudioTrackCreator} for the current Android API.
     * @return A {@link AudioTrackCreator} for the current Android API.
     */
    public static AudioTrackCreator getCreator() {

        AudioTrackCreator result = null;
        String creatorClass;
        int currentVersion = Build.VERSION.SDK_INT;

        // Counts down from the running SDK level and takes the first registered entry: on API 28
        // it checks 28 down to 24 and then picks the level 23 creator, while on API 22 it falls
        // through to level 1.
        while (currentVersion >= Build.VERSION_CODES.BASE && result == null) {

            creatorClass = classMap.get(currentVersion);

            if (creatorClass != null) {

                try {

                    // newInstance needs a public no-argument constructor; any reflection failure
                    // is rethrown unchecked, so a wrong registration surfaces on the first use.
                    Class<?> clazz = Class.forName(creatorClass);

                    result = (AudioTrackCreator) clazz.newInstance();
                } catch (InstantiationException e) {
                    throw new RuntimeException(e);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                } catch (ClassNotFoundException e) {
                    throw new RuntimeException(e);
                }
            }

            currentVersion--;
        }

        return result;
    }
}
