package fendefen.android.util.media.audiotrack.creator;

import android.media.AudioTrack;

public class AudioTrackCreatorUtil {

    /**
     * This static property contains the creator element that will create any {@link android.media.AudioTrack} used by the App.
     */
    private static AudioTrackCreator creator;

    /**
     * This constructor does nothing.
     * As this class is not expected to be instantiated, this constructor must be set to private.
     */
    private AudioTrackCreatorUtil() {}

    /**
     * @see AudioTrackCreator#createAudioTrack(int, int, int, int, int, int, int)
     */
    public static AudioTrack createAudioTrack(
            int streamType,
            int sampleRateInHz,
            int channelConfig,
            int audioFormat,
            int bufferSizeInBytes,
            int mode,
            int sessionId) {

        // The creator is resolved on the first call and then reused, so the API level lookup runs
        // once per process.
        if (creator == null)
            creator = AudioTrackCreatorFactory.getCreator();

        return creator.createAudioTrack(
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
    public static AudioTrack createAudioTrack(
        int streamType,
        int sampleRateInHz,
        int channelConfig,
        int audioFormat,
        int bufferSizeInBytes,
        int mode) {

        // Both overloads share the same cached creator, and whichever is called first fills it.
        if (creator == null)
            creator = AudioTrackCreatorFactory.getCreator();

        return creator.createAudioTrack(
            streamType,
            sampleRateInHz,
            channelConfig,
            audioFormat,
            bufferSizeInBytes,
            mode);
    }
}
