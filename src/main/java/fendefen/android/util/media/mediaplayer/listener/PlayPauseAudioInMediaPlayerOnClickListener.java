/*
 * Play/pause click handler for one given MediaPlayer, which toggles the player and, if the clicked
 * view is two-state, its displayed state.
 */
package fendefen.android.util.media.mediaplayer.listener;

import android.media.MediaPlayer;
import android.view.View;

import fendefen.android.util.view.twostate.TwoStateClickable;

public class PlayPauseAudioInMediaPlayerOnClickListener implements View.OnClickListener {
    /**
     * May be null, in which case clicks are ignored.
     */
    private MediaPlayer mediaPlayer;

    public PlayPauseAudioInMediaPlayerOnClickListener(
            MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public void onClick(View v) {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                // Only views that are also TwoStateClickable get their state changed. Other views
                // still toggle playback.
                if (v instanceof TwoStateClickable) {
                    ((TwoStateClickable) v).toState0();
                }
            } else {
                // At or past the end, the player seeks back to 0 first, so a click after
                // completion restarts the track instead of doing nothing.
                if (mediaPlayer.getCurrentPosition() >=
                        mediaPlayer.getDuration()) {
                    mediaPlayer.seekTo(0);
                }
                mediaPlayer.start();
                if (v instanceof TwoStateClickable) {
                    ((TwoStateClickable) v).toState1();
                }
            }
        }
    }
}
