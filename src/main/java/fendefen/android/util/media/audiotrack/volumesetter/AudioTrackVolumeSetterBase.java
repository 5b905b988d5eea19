/*
 * Fallback volume setter that sets the AudioTrack volume through the stereo call.
 */
package fendefen.android.util.media.audiotrack.volumesetter;

import android.media.AudioTrack;

public class AudioTrackVolumeSetterBase implements AudioTrackVolumeSetter {
    public int setVolume(AudioTrack audioTrack, float volume) {
        // The same level goes to both the left and right channels.
        return audioTrack.setStereoVolume(volume, volume);
    }
}
