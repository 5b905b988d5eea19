/*
 * Builds a SoundPool through SoundPool.Builder, with audio attributes that mark the content as
 * music and leave the usage unknown. The factory selects it only from API 21 on.
 */
package fendefen.android.util.media.soundpool.generator;

import android.annotation.TargetApi;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Build;

/**
 * Generador de SoundPool en lollipop (API 21).
 * 
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class SoundPoolGeneratorLollipop implements SoundPoolGenerator
{
	/**
	 * Constructor.
	 * 
	 */
	public SoundPoolGeneratorLollipop()
	{
	}

	@Override
	public SoundPool createSoundPool(int maxStreams)
	{
		// Build audioAttributes
		AudioAttributes audioAttributes = new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_UNKNOWN)
				.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
				.build();

		// maxStreams goes to the builder unchanged, and setMaxStreams rejects values below 1.
		return new SoundPool.Builder()
				.setMaxStreams(maxStreams)
				.setAudioAttributes(audioAttributes)
				.build();
	}
}
