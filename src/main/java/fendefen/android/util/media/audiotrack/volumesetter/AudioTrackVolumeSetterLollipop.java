/*
 * Volume setter that uses the single-argument AudioTrack.setVolume, available from Lollipop on.
 */
package fendefen.android.util.media.audiotrack.volumesetter;

import android.annotation.TargetApi;
import android.media.AudioTrack;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class AudioTrackVolumeSetterLollipop implements AudioTrackVolumeSetter {
    public int setVolume(AudioTrack audioTrack, float volume) {
        return audioTrack.setVolume(volume);
    }
}
