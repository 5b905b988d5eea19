/*
 * Contract for setting one volume level on an AudioTrack, returning the platform status code.
 */
package fendefen.android.util.media.audiotrack.volumesetter;

import android.media.AudioTrack;

public interface AudioTrackVolumeSetter {
    public int setVolume(AudioTrack audioTrack, float volume);
}
