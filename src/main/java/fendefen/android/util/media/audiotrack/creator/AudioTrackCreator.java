package fendefen.android.util.media.audiotrack.creator;

import android.media.AudioTrack;

/**
 * This class will be called to create instances of {@link android.media.AudioTrack}.
 */
public interface AudioTrackCreator {

    /**
     * The constructor for the static buffer PCM playback {@link android.media.AudioTrack}
     * mode ({@link android.media.AudioTrack#MODE_STATIC}, see the streamType parameter.
     * The audio data to be played back will be delivered using the {@link android.media.AudioTrack#write(byte[], int, int)} method.
     * @param streamType Specifies the type of audio stream. 
     * Cannot be {@link android.media.AudioManager#STREAM_DEFAULT}, {@link android.media.AudioManager#STREAM_VOICE_CALL}, {@link android.media.AudioManager#STREAM_BLUETOOTH_SCO}, {@link android.media.AudioManager#STREAM_DTMF}.
     * @param sampleRateInHz The sample rate, expressed in Hertz. 22050 Hz is a common current standard.
     * @param channelConfig The configuration of the audio channels. 
     * Described as a combination of channel flags, but for mono, channelConfig should be {@link android.media.AudioFormat#CHANNEL_CONFIGURATION_MONO} and for stereo, channelConfig should be {@link android.media.AudioFormat#CHANNEL_CONFIGURATION_STEREO}. You can also use more specific channel flags: {@link android.media.AudioFormat#CHANNEL_OUT_DEFAULT}, {@link android.media.AudioFormat#CHANNEL_OUT_MONO}, {@link android.media.AudioFormat#CHANNEL_OUT_STEREO}, {@link android.media.AudioFormat#CHANNEL_IN_DEFAULT}, {@link android.media.AudioFormat#CHANNEL_IN_MONO}, {@link android.media.AudioFormat#CHANNEL_IN_STEREO}
     * @param audioFormat The format in which the audio data is represented. 
     * See {@link android.media.AudioFormat#ENCODING_PCM_16BIT} and {@link android.media.AudioFormat#ENCODING_PCM_8BIT}.
     * @param bufferSizeInBytes The total size (in bytes) of the internal buffer where audio data is read by your application for playback. 
     * If track's creation mode is {@link android.media.AudioTrack#MODE_STREAM}, you can write data into this buffer, in chunks less than or equal to this size, and expect that it will be played back with as little delay as possible. 
     * If the track's mode is {@link android.media.AudioTrack#MODE_STATIC}, this is the maximum size of the sound that will be played for this instance. See getMinBufferSize(int, int, int, int) to determine the minimum required buffer size for the successful creation of an AudioTrack instance in streaming mode. 
     * Requesting a smaller buffer size than this minimum will result in failure of the constructor. 
     * If a static track's creation mode is MODE_STATIC and the sample data is not played by the time the constructor is called, there is not enough memory, there is a problem with the arguments or the sample rate is outside the range supported by the content (see getMaxSampleRate) or the device (see getNativeOutputSampleRate(int)), then the constructor may indicate failure.
     * @param mode Streaming or static buffer. Streaming mode will play data as it is written from Java to the player. Static mode (where the player plays only data it was configured with) should be used only if the buffer size can be well estimated in advance. 
     * May be {@link android.media.AudioTrack#MODE_STREAM} or {@link android.media.AudioTrack#MODE_STATIC}.
     * @return The created {@link android.media.AudioTrack} instance.
     * @see android.media.AudioTrack#AudioTrack(int, int, int, int, int, int)
     * @see <a href="https://developer.android.com/reference/android/media/AudioTrack">Audio Track documentation</a>
     */
    public AudioTrack createAudioTrack(
            int streamType,
            int sampleRateInHz,
            int channelConfig,
            int audioFormat,
            int bufferSizeInBytes,
            int mode);

    /**
     * The constructor for the static buffer PCM playback {@link android.media.AudioTrack}
     * mode ({@link android.media.AudioTrack#MODE_STATIC}, see the streamType parameter.
     * The audio data to be played back will be delivered using the {@link android.media.AudioTrack#write(byte[], int, int)} method.
     * @param streamType Specifies the type of audio stream. 
     * Cannot be {@link android.media.AudioManager#STREAM_DEFAULT}, {@link android.media.AudioManager#STREAM_VOICE_CALL}, {@link android.media.AudioManager#STREAM_BLUETOOTH_SCO}, {@link android.media.AudioManager#STREAM_DTMF}.
     * @param sampleRateInHz The sample rate, expressed in Hertz. 22050 Hz is a common current standard.
     * @param channelConfig The configuration of the audio channels. 
     * Described as a combination of channel flags, but for mono, channelConfig should be {@link android.media.AudioFormat#CHANNEL_CONFIGURATION_MONO} and for stereo, channelConfig should be {@link android.media.AudioFormat#CHANNEL_CONFIGURATION_STEREO}. You can also use more specific channel flags: {@link android.media.AudioFormat#CHANNEL_OUT_DEFAULT}, {@link android.media.AudioFormat#CHANNEL_OUT_MONO}, {@link android.media.AudioFormat#CHANNEL_OUT_STEREO}, {@link android.media.AudioFormat#CHANNEL_IN_DEFAULT}, {@link android.media.AudioFormat#CHANNEL_IN_MONO}, {@link android.media.AudioFormat#CHANNEL_IN_STEREO}
     * @param audioFormat The format in which the audio data is represented. 
     * See {@link android.media.AudioFormat#ENCODING_PCM_16BIT} and {@link android.media.AudioFormat#ENCODING_PCM_8BIT}.
     * @param bufferSizeInBytes The total size (in bytes) of the internal buffer where audio data is read by your application for playback. 
     * If track's creation mode is {@link android.media.AudioTrack#MODE_STREAM}, you can write data into this buffer, in chunks less than or equal to this size, and expect that it will be played back with as little delay as possible. 
     * If the track's mode is {@link android.media.AudioTrack#MODE_STATIC}, this is the maximum size of the sound that will be played for this instance. See getMinBufferSize(int, int, int, int) to determine the minimum required buffer size for the successful creation of an AudioTrack instance in streaming mode. 
     * Requesting a smaller buffer size than this minimum will result in failure of the constructor. 
     * If a static track's creation mode is MODE_STATIC and the sample data is not played by the time the constructor is called, there is not enough memory, there is a problem with the arguments or the sample rate is outside the range supported by the content (see getMaxSampleRate) or the device (see getNativeOutputSampleRate(int)), then the constructor may indicate failure.
     * @param mode Streaming or static buffer. Streaming mode will play data as it is written from Java to the player. Static mode (where the player plays only data it was configured with) should be used only if the buffer size can be well estimated in advance. 
     * May be {@link android.media.AudioTrack#MODE_STREAM} or {@link android.media.AudioTrack#MODE_STATIC}.
     * @param sessionId Identifies the sound session associated with the player, allowing correct audio routing between App player streams.
     * @return The created {@link android.media.AudioTrack} instance.
     * @see android.media.AudioTrack#AudioTrack(int, int, int, int, int, int, int)
     * @see <a href="https://developer.android.com/reference/android/media/AudioTrack">Audio Track documentation</a>
     */
    public AudioTrack createAudioTrack(
            int streamType,
            int sampleRateInHz,
            int channelConfig,
            int audioFormat,
            int bufferSizeInBytes,
            int mode,
            int sessionId);
}
