package fendefen.android.util.media.soundpool.generator;

import android.media.SoundPool;

/**
 * Utilidad para obtener el SoundPool.
 * 
 */
public class SoundPoolGeneratorUtil
{
	/**
	 * Generador del SoundPool.
	 */
	private static SoundPoolGenerator soundPoolGenerator = null;

	/**
	 * Constructor.
	 * 
	 */
	private SoundPoolGeneratorUtil()
	{
		super();
	}

	/**
	 * Obtiene un adecuado SoundPool.
	 * 
	 * @param maxStreams	número máximo de streams que puede reproducir
	 * 		del sonido
	 */
	public static SoundPool getSoundPool(final int maxStreams)
	{
		// The generator is resolved once and then reused; every call still builds a new SoundPool,
		// which the caller owns.
		if (SoundPoolGeneratorUtil.soundPoolGenerator == null)
		{
			SoundPoolGeneratorUtil.soundPoolGenerator = SoundPoolGeneratorFactory.getSoundPoolGenerator();
		}

		return SoundPoolGeneratorUtil.soundPoolGenerator.createSoundPool(maxStreams);
	}
}
