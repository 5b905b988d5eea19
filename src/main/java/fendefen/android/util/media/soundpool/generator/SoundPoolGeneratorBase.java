package fendefen.android.util.media.soundpool.generator;

import android.media.AudioManager;
import android.media.SoundPool;

/**
 * Generador de SoundPool para las versiones anteriores a lollipop.
 * 
 */
@SuppressWarnings("deprecation")
public class SoundPoolGeneratorBase implements SoundPoolGenerator
{
	/**
	 * Constructor.
	 * 
	 */
	public SoundPoolGeneratorBase()
	{
	}

	@Override
	public SoundPool createSoundPool(final int maxStreams)
	{
		// STREAM_MUSIC routes the pool's playback like media audio; the last argument (quality) is
		// passed as 0.
		return new SoundPool(maxStreams,
							 AudioManager.STREAM_MUSIC,
							 0);
	}
}
