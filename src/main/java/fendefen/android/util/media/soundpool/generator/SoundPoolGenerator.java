package fendefen.android.util.media.soundpool.generator;

import android.media.SoundPool;

/**
 * Generador de SoundPool.
 * 
 */
public interface SoundPoolGenerator
{
	/**
	 * Crea el SoundPool.
	 * 
	 * @param maxStreams	máximo número de streams
	 * 
	 * @return	SoundPool
	 */
	@SuppressWarnings("deprecation")
	public SoundPool createSoundPool(int maxStreams);
}
