/*
 * Holds one process-wide MediaPlayer behind static synchronized methods and keeps an optional
 * two-state play/pause button in step with it. initialize creates the player, and loadFile or
 * loadURI reset it, prepare a source and set fileLoaded. Until fileLoaded is set, the playback
 * methods do nothing or return -1. play, pause and release update the attached button's state, and
 * the click and completion listeners call back into these same static methods. release tears the
 * player down, after which initialize must run again, or a load call will run it.
 */
package fendefen.android.util.media.mediaplayer;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;

import fendefen.android.util.media.mediaplayer.listener.PlayPauseAudioInMediaPlayerManagerOnClickListener;
import fendefen.android.util.media.mediaplayer.listener.RewindAudioInMediaPlayerManager;
import fendefen.android.util.view.twostate.TwoStateClickable;

public class MediaPlayerManager {
    /**
     * True only after a source has been prepared. Every method that touches playback checks this
     * first, so mediaPlayer is never used in an unprepared state.
     */
    private static boolean fileLoaded = false;
    /**
     * Set by initialize and cleared by release. It tells whether mediaPlayer currently holds a
     * live player.
     */
    private static boolean initialized = false;

    private static MediaPlayer mediaPlayer;
    /**
     * State 1 shows playing and state 0 shows paused or stopped.
     */
    private static TwoStateClickable playPauseButton;

    public static synchronized void attachPlayPauseButton(
            TwoStateClickable twoStateClickable) {
        // Any previous button is detached first, so it loses its listener and goes back to state
        // 0.
        if (MediaPlayerManager.playPauseButton != null) {
            detachPlayPauseButton();
        }

        if (twoStateClickable != null) {
            MediaPlayerManager.playPauseButton = twoStateClickable;
            twoStateClickable.setOnClickListener(
                    new PlayPauseAudioInMediaPlayerManagerOnClickListener());

            // The new button starts in the state that matches current playback.
            if (isPlaying()) {
                playPauseButton.toState1();
            } else {
                playPauseButton.toState0();
            }
        }
    }

    public static synchronized void detachPlayPauseButton() {
        if (playPauseButton != null) {
            playPauseButton.setOnClickListener(null);
            playPauseButton.toState0();
            playPauseButton = null;
        }
    }

    /**
     * In milliseconds, or -1 when nothing is loaded.
     */
    public static synchronized int getCurrentPosition() {
        if (fileLoaded) {
            return mediaPlayer.getCurrentPosition();
        } else {
            return -1;
        }
    }

    /**
     * In milliseconds, or -1 when nothing is loaded. The listener compares this with
     * getCurrentPosition to spot a finished track.
     */
    public static synchronized int getDuration() {
        if (fileLoaded) {
            return mediaPlayer.getDuration();
        } else {
            return -1;
        }
    }

    /**
     * Audio-only initialization. With no display, the stream is set to music.
     */
    public static synchronized void initialize() {
        initialize(null);
    }

    public static synchronized boolean isFileLoaded() {
        return fileLoaded;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static synchronized boolean isPlaying() {
        return fileLoaded && mediaPlayer.isPlaying();
    }

    public static synchronized void loadFile(File file) throws IOException {
        loadFile(file, false);
    }

    public static synchronized void loadURI(Context context, Uri uri) throws IOException {
        loadURI(context, uri, false);
    }

    /**
     * The button is set to state 0 even when nothing is loaded or playing.
     */
    public static synchronized void pause() {
        if (fileLoaded && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }

        if (playPauseButton != null) {
            playPauseButton.toState0();
        }
    }

    /**
     * Unlike pause, this leaves the button alone when no file is loaded.
     */
    public static synchronized void play() {
        if (fileLoaded) {
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }

            if (playPauseButton != null) {
                playPauseButton.toState1();
            }
        }
    }

    /**
     * Does nothing if the player is not initialized. Otherwise it stops playback, frees the native
     * player and resets both flags, so the next load call initializes again.
     */
    public static synchronized void release() {
        if (isInitialized()) {
            if (isPlaying()) {
                stop();
            }

            mediaPlayer.release();
            mediaPlayer = null;

            fileLoaded = false;

            initialized = false;

            if (playPauseButton != null) {
                playPauseButton.toState0();
            }
        }
    }

    public static synchronized void rewind() {
        if (fileLoaded) {
            mediaPlayer.seekTo(0);
        }
    }

    /**
     * Audio attributes replace the stream-type call from Lollipop on.
     */
    private static void setStreamTypeMusic() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStreamTypeMusicNew();
        } else {
            setStreamTypeMusicOld();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void setStreamTypeMusicNew() {
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
    }

    private static void setStreamTypeMusicOld() {
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    /**
     * Pausing and then seeking to 0 leaves the track ready to replay from the start. The
     * completion listener uses this.
     */
    public static synchronized void stop() {
        pause();
        rewind();
    }

    /**
     * Does nothing if a player already exists, so a second call with a different surface is
     * ignored until release. The completion listener rewinds the track when playback ends.
     */
    public static synchronized void initialize(SurfaceHolder surfaceHolder) {
        if (!isInitialized()) {
            fileLoaded = false;

            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.setOnCompletionListener(new RewindAudioInMediaPlayerManager());

            // The music stream type is set only for audio, when no surface is given.
            if (surfaceHolder == null) {
                setStreamTypeMusic();
            }

            initialized = true;
        }
    }

    public static synchronized void loadFile(
            File file, boolean autoplay) throws IOException {
        if (!isInitialized()) {
            initialize();
        }

        // reset returns the player to idle so a new data source can be set over a previous one.
        // prepare blocks the calling thread until the source is ready. No file counts as loaded
        // until it is.
        mediaPlayer.reset();
        fileLoaded = false;
        mediaPlayer.setDataSource(file.getAbsolutePath());
        mediaPlayer.prepare();
        // The playhead starts at the beginning, and the button is reset to paused before any
        // autoplay.
        mediaPlayer.seekTo(0);

        fileLoaded = true;

        if (playPauseButton != null) {
            playPauseButton.toState0();
        }

        if (autoplay) {
            play();
        }
    }

    /**
     * Same sequence as loadFile, but the source is a content or file Uri resolved through the
     * Context.
     */
    public static synchronized void loadURI(
            Context context, Uri uri, boolean autoplay) throws IOException {
        if (!isInitialized()) {
            initialize();
        }

        mediaPlayer.reset();
        fileLoaded = false;
        mediaPlayer.setDataSource(context, uri);
        mediaPlayer.prepare();
        mediaPlayer.seekTo(0);

        fileLoaded = true;

        if (playPauseButton != null) {
            playPauseButton.toState0();
        }

        if (autoplay) {
            play();
        }
    }
}
