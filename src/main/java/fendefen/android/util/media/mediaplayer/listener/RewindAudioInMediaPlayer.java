/*
 * Completion handler that rewinds the finished MediaPlayer and optionally resets a play/pause
 * button to its paused state.
 */
package fendefen.android.util.media.mediaplayer.listener;

import android.media.MediaPlayer;

import fendefen.android.util.view.twostate.TwoStateClickable;

public class RewindAudioInMediaPlayer implements MediaPlayer.OnCompletionListener {
    private TwoStateClickable playPauseAudioButton;

    /**
     * With no button, completion only rewinds.
     */
    public RewindAudioInMediaPlayer() {
        this(null);
    }

    public RewindAudioInMediaPlayer(
            TwoStateClickable playPauseAudioImageView) {
        this.playPauseAudioButton = playPauseAudioImageView;
    }

    public void onCompletion(MediaPlayer mediaPlayer) {
        // The player passed in is the one that just completed, so one listener can serve any
        // player.
        mediaPlayer.seekTo(0);
        if (playPauseAudioButton != null) {
            playPauseAudioButton.toState0();
        }
    }
}
