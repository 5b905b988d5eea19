/*
 * Completion handler that stops the shared MediaPlayerManager player, pausing and rewinding it and
 * resetting its button.
 */
package fendefen.android.util.media.mediaplayer.listener;

import android.media.MediaPlayer;

import fendefen.android.util.media.mediaplayer.MediaPlayerManager;

public class RewindAudioInMediaPlayerManager implements MediaPlayer.OnCompletionListener {
    public void onCompletion(MediaPlayer mediaPlayer) {
        MediaPlayerManager.stop();
    }
}
