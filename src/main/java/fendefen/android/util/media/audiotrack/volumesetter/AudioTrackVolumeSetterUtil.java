/*
 * Static entry point that sets AudioTrack volume through the setter the factory picks for this
 * device.
 */
package fendefen.android.util.media.audiotrack.volumesetter;

import android.media.AudioTrack;

public class AudioTrackVolumeSetterUtil {
    private static AudioTrackVolumeSetter volumeSetter;

    private AudioTrackVolumeSetterUtil() {
    }

    public static int setVolume(AudioTrack audioTrack, float volume) {
        // The first call asks the factory for a setter, and later calls reuse the cached one.
        if (volumeSetter == null) {
            volumeSetter = AudioTrackVolumeSetterFactory.getVolumeSetter();
        }
        return volumeSetter.setVolume(audioTrack, volume);
    }
}
