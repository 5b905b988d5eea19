/*
 * Builds AudioTrack instances through the AudioTrack.Builder API instead of the legacy
 * constructors, mapping each legacy argument onto builder settings. AudioTrackCreatorFactory picks
 * this class when the device SDK level is M or higher, since its downward search from SDK_INT
 * reaches the M entry before BASE. Both overloads share the same mapping.
 */
package fendefen.android.util.media.audiotrack.creator;

import android.annotation.TargetApi;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Build;

/**
 * This class will be called to create instances of {@link android.media.AudioTrack} for <i>Android API 23</i>.
 */
@TargetApi(Build.VERSION_CODES.M)
public class AudioTrackCreatorMarshmallow implements AudioTrackCreator {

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

        // streamType becomes a legacy stream type on AudioAttributes, and channelConfig is passed
        // as the AudioFormat channel mask. sessionId goes to setSessionId, so the track is
        // attached to that audio session.
        return new AudioTrack.Builder()
            .setAudioAttributes(new AudioAttributes.Builder()
                .setLegacyStreamType(streamType)
                .build())
            .setAudioFormat(new AudioFormat.Builder()
                .setEncoding(audioFormat)
                .setSampleRate(sampleRateInHz)
                .setChannelMask(channelConfig)
                .build())
            .setBufferSizeInBytes(bufferSizeInBytes)
            .setTransferMode(mode)
            .setSessionId(sessionId)
            .build();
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

        // Same mapping as the session overload but without setSessionId, so the builder's default
        // session is used; for example, AudioTrack.MODE_STATIC passes straight to setTransferMode.
        return new AudioTrack.Builder()
            .setAudioAttributes(new AudioAttributes.Builder()
                .setLegacyStreamType(streamType)
                .build())
            .setAudioFormat(new AudioFormat.Builder()
                .setEncoding(audioFormat)
                .setSampleRate(sampleRateInHz)
                .setChannelMask(channelConfig)
                .build())
            .setBufferSizeInBytes(bufferSizeInBytes)
            .setTransferMode(mode)
            .build();
    }
}
