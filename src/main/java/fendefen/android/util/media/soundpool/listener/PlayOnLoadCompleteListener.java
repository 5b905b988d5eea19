package fendefen.android.util.media.soundpool.listener;

import android.media.SoundPool;

/**
 * Oyente que ejecuta el sonido una vez haya sido cargado.
 * <br><br>
 * Debe establecerse con el método setOnLoadCompleteListener.
 * 
 */
public class PlayOnLoadCompleteListener implements SoundPool.OnLoadCompleteListener
{
	/**
	 * Volumen del canal izquierdo.
	 */
	private float leftVolume; 

	/**
	 * Volumen del canal derecho.
	 */
	private float rightVolume;

	/**
	 * Prioridad del sonido.
	 */
	private int priority;

	/**
	 * Número de veces que debe ser reproducida.
	 */
	private int loop;

	/**
	 * Tasa de reproducción.
	 */
	private float rate;

	/**
	 * Constructor.
	 * 
	 * @param leftVolume	volumen del canal izquierdo
	 * @param rightVolume	volumen del canal derecho
	 * @param priority	prioridad
	 * @param loop	número de reproducciones
	 * @param rate	tasa de reproducción
	 */
	public PlayOnLoadCompleteListener(final float leftVolume,
									  final float rightVolume,
									  final int priority,
									  final int loop,
									  final float rate)
	{
		// Values are kept as given, with no range checks, and passed unchanged to play.
		this.leftVolume = leftVolume;
		this.rightVolume = rightVolume;
		this.priority = priority;
		this.loop = loop;
		this.rate = rate;
	}

	@Override
	public void onLoadComplete(final SoundPool soundpool, 
							   final int sampleId,
							   final int status)
	{
		// Plays every sample that finishes loading in this pool whatever status reports, so all
		// loads on one pool share these fixed volume, priority, loop and rate settings.
		soundpool.play(sampleId,
					   this.leftVolume,
					   this.rightVolume,
					   this.priority,
					   this.loop,
					   this.rate);
	}

}
