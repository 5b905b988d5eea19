package fendefen.android.util.media.audiotrack.creator;

import android.media.AudioTrack;

/**
 * This class will be called to create instances of {@link android.media.AudioTrack} for <i>Android API 1</i>.
 */
public class AudioTrackCreatorBase implements AudioTrackCreator {

    /**
     * @see AudioTrackCreator#createAudioTrack(int, int, int, int, int, int, int)
     */
    @Override
    public AudioTrack createAudioTrack(
            int streamType,
            int sampleRateInHz,
            int channelConfig,
            int audioFormat,
            int bufferSizeInBytes,
            int mode,
            int sessionId) {

        // sessionId goes straight to the seven-argument AudioTrack constructor, so invalid
        // arguments fail inside that constructor, not here.
        return new AudioTrack(
            streamType,
            sampleRateInHz,
            channelConfig,
            audioFormat,
            bufferSizeInBytes,
            mode,
            sessionId);
    }

    /**
     * @see AudioTrackCreator#createAudioTrack(int, int, int, int, int, int)
     */
    @Override
    public AudioTrack createAudioTrack(
            int streamType,
            int sampleRateInHz,
            int channelConfig,
            int audioFormat,
            int bufferSizeInBytes,
            int mode) {

        // This is the platform constructor without a session id; argument checks are left entirely
        // to it.
        return new AudioTrack(streamType,
            sampleRateInHz,
            channelConfig,
            audioFormat,
            bufferSizeInBytes,
            mode);
    }
}
