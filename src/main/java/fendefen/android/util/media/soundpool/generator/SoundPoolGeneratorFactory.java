/*
 * Picks the SoundPool generator that fits the running Android version. A static map keys generator
 * class names by the lowest API level each one supports. The lookup walks down from the device's
 * SDK_INT to the first registered level and instantiates that class by reflection.
 */
package fendefen.android.util.media.soundpool.generator;

import android.annotation.SuppressLint;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * Fábrica de generadores de SoundPool.
 * 
 */
@SuppressLint("UseSparseArrays")
public class SoundPoolGeneratorFactory
{
	/**
	 * Colección de generadores por versión mínima de Android.
	 */
	private static Map<Integer, String> setterMap = new HashMap<Integer, String>();

	// Registra los generadores
	static
	{
		// BASE is the last level the lookup visits, so this entry serves every device below
		// LOLLIPOP.
		setterMap.put(Build.VERSION_CODES.BASE,
					  SoundPoolGeneratorBase.class.getName());
		setterMap.put(Build.VERSION_CODES.LOLLIPOP,
					  SoundPoolGeneratorLollipop.class.getName());
	}

	/**
	 * Constructor.
	 * 
	 */
	private SoundPoolGeneratorFactory()
	{
		super();
	}

	/**
	 * Obtiene el adecuado generador dependiendo de la versión de Android.
	 */
	public static SoundPoolGenerator getSoundPoolGenerator()
	{
		SoundPoolGenerator soundPoolGenerator = null;

		int androidVersion = Build.VERSION.SDK_INT;

		// On API 23, levels 23 and 22 have no entry, so the loop reaches 21 and returns the
		// Lollipop generator.
		for (int version = androidVersion; version >= Build.VERSION_CODES.BASE; version--)
		{
			String setterClassName = setterMap.get(version);

			if (setterClassName != null)
			{
				try
				{
					soundPoolGenerator = (SoundPoolGenerator)Class.forName(setterClassName).newInstance();
				}
				catch (InstantiationException e)
				{
					throw new RuntimeException(e);
				}
				catch (IllegalAccessException e)
				{
					throw new RuntimeException(e);
				}
				catch (ClassNotFoundException e)
				{
					throw new RuntimeException(e);
				}

				// Stops at the highest registered level not above the device's own.
				break;
			}
		}

		return soundPoolGenerator;
	}
}
