/*
 * Play/pause click handler that drives the shared MediaPlayerManager player.
 */
package fendefen.android.util.media.mediaplayer.listener;

import android.view.View;

import fendefen.android.util.media.mediaplayer.MediaPlayerManager;

public class PlayPauseAudioInMediaPlayerManagerOnClickListener implements View.OnClickListener {
    public void onClick(View v) {
        if (MediaPlayerManager.isPlaying()) {
            MediaPlayerManager.pause();
        } else {
            // A finished track has position at or past duration, so it is rewound before play.
            // With nothing loaded, both values are -1 and play does nothing.
            if (MediaPlayerManager.getCurrentPosition() >=
                    MediaPlayerManager.getDuration()) {
                MediaPlayerManager.rewind();
            }
            MediaPlayerManager.play();
        }
    }
}
