package fendefen.android.util.view.color;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import fendefen.android.util.R;

/**
 * Utilidad para tratar con colores.
 * 
 */
public class ColorUtil
{
	/**
	 * Lista de colores.
	 */
	public static final int[] colorList = new int[]
			{
				R.color.White, 
				R.color.Ivory,
				R.color.LightYellow, 
				R.color.Yellow, 
				R.color.Snow, 
				R.color.FloralWhite, 
				R.color.LemonChiffon, 
				R.color.Cornsilk, 
				R.color.Seashell, 
				R.color.LavenderBlush, 
				R.color.PapayaWhip, 
				R.color.BlanchedAlmond, 
				R.color.MistyRose,
				R.color.Bisque, 
				R.color.Moccasin, 
				R.color.NavajoWhite, 
				R.color.PeachPuff, 
				R.color.Gold, 
				R.color.Pink, 
				R.color.LightPink,
				R.color.Orange, 
				R.color.LightSalmon, 
				R.color.DarkOrange, 
				R.color.Coral, 
				R.color.HotPink,
				R.color.Tomato, 
				R.color.OrangeRed, 
				R.color.DeepPink, 
				R.color.Fuchsia, 
				R.color.Magenta, 
				R.color.Red, 
				R.color.OldLace, 
				R.color.LightGoldenrodYellow,
				R.color.Linen, 
				R.color.AntiqueWhite, 
				R.color.Salmon, 
				R.color.GhostWhite,
				R.color.MintCream, 
				R.color.WhiteSmoke, 
				R.color.Beige, 
				R.color.Wheat, 
				R.color.SandyBrown, 
				R.color.Azure, 
				R.color.Honeydew, 
				R.color.AliceBlue, 
				R.color.Khaki, 
				R.color.LightCoral, 
				R.color.PaleGoldenrod, 
				R.color.Violet, 
				R.color.DarkSalmon,
				R.color.Lavender, 
				R.color.LightCyan, 
				R.color.BurlyWood, 
				R.color.Plum, 
				R.color.Gainsboro, 
				R.color.Crimson, 
				R.color.PaleVioletRed,
				R.color.Goldenrod, 
				R.color.Orchid, 
				R.color.Thistle, 
				R.color.LightGrey, 
				R.color.Tan,
				R.color.Chocolate, 
				R.color.Peru, 
				R.color.IndianRed, 
				R.color.MediumVioletRed, 
				R.color.Silver, 
				R.color.DarkKhaki, 
				R.color.RosyBrown,
				R.color.MediumOrchid, 
				R.color.DarkGoldenrod, 
				R.color.FireBrick, 
				R.color.PowderBlue, 
				R.color.LightSteelBlue,
				R.color.PaleTurquoise, 
				R.color.GreenYellow, 
				R.color.LightBlue, 
				R.color.DarkGray, 
				R.color.Brown, 
				R.color.Sienna, 
				R.color.YellowGreen,
				R.color.DarkOrchid, 
				R.color.PaleGreen, 
				R.color.DarkViolet, 
				R.color.MediumPurple, 
				R.color.LightGreen, 
				R.color.DarkSeaGreen, 
				R.color.SaddleBrown, 
				R.color.DarkMagenta, 
				R.color.DarkRed, 
				R.color.BlueViolet, 
				R.color.LightSkyBlue, 
				R.color.SkyBlue,
				R.color.Gray, 
				R.color.Olive, 
				R.color.Purple, 
				R.color.Maroon, 
				R.color.Aquamarine,
				R.color.Chartreuse, 
				R.color.LawnGreen, 
				R.color.MediumSlateBlue, 
				R.color.LightSlateGray, 
				R.color.SlateGray, 
				R.color.OliveDrab, 
				R.color.SlateBlue, 
				R.color.DimGray,
				R.color.MediumAquamarine, 
				R.color.CornflowerBlue, 
				R.color.CadetBlue, 
				R.color.DarkOliveGreen, 
				R.color.Indigo, 
				R.color.MediumTurquoise, 
				R.color.DarkSlateBlue, 
				R.color.SteelBlue, 
				R.color.RoyalBlue, 
				R.color.Turquoise,
				R.color.MediumSeaGreen, 
				R.color.LimeGreen, 
				R.color.DarkSlateGray, 
				R.color.SeaGreen, 
				R.color.ForestGreen,
				R.color.LightSeaGreen,
				R.color.DodgerBlue,
				R.color.MidnightBlue,
				R.color.Aqua,
				R.color.Cyan,
				R.color.SpringGreen,
				R.color.Lime,
				R.color.MediumSpringGreen,
				R.color.DarkTurquoise,
				R.color.DeepSkyBlue,
				R.color.DarkCyan,
				R.color.Teal,
				R.color.Green,
				R.color.DarkGreen,
				R.color.Blue,
				R.color.MediumBlue,
				R.color.DarkBlue,
				R.color.Navy,
				R.color.Black
			};

	/**
	 * Lista de colores, reordenados para una correcta distribución.
	 */
	public static final int[] reorderedColorList = ColorUtil.reorder();

	/**
	 * Constructor.
	 * 
	 */
	private ColorUtil()
	{
		super();
	}

	/**
	 * Obtiene la posición del máximo "strike" (tramo de colores aún no tomados).
	 * 
	 * @param alreadyPickedList	posiciones ya tomadas
	 * @param lastIndex	última posición tomada
	 * 
	 * @return	un vector int[2] donde el primer elemento indica la posición inicial (-1 si
	 * 		no hay ninguna) y el segundo la posición final, con el mismo comportamiento
	 * 	que antes.
	 * 
	 * @see String#indexOf(int)
	 */
	private static int[] getLargestStrikePosition(boolean[] alreadyPickedList,
												  final int lastIndex)
	{
		// Valores que puede devolver
		int firstIndex = -1, lastInnerIndex = -1;

		// Valores internos que se irán modificando
		int innerFirstIndex = -1, innerLastInnerIndex = -1;
		// The temp pair tracks the run being scanned, and the inner pair holds the best run found
		// so far; -1 means no run.
		int tempFirstIndex = -1, tempLastInnerIndex = -1;

		// Se recorren los colores buscando tramos sin tomar
		for (int i = 0; i < ColorUtil.colorList.length; i++)
		{
			// A run starts at an unpicked slot when no run is open. The very first run also seeds
			// the best range as a single slot at its start, so its own length is compared against
			// zero.
			if (alreadyPickedList[i] == false &&
					tempFirstIndex == -1)
			{
				// Es la primera vez que se repite
				if (innerFirstIndex == -1)
				{
					// Se carga la primera posición
					innerFirstIndex = i;
				}
				tempFirstIndex = i;
				tempLastInnerIndex = tempFirstIndex;
				if (innerLastInnerIndex == -1)
				{
					innerLastInnerIndex = tempLastInnerIndex;
				}
			}
			else if (alreadyPickedList[i] == false &&
					tempFirstIndex != -1)
			{
				// Se aumenta la longitud del strike
				tempLastInnerIndex = i;
			}
			else if (alreadyPickedList[i] == true &&
					tempFirstIndex != -1)
			{
				// Se termina el "strike"
				// Se comprueba si ha batido el anterior
				if (tempLastInnerIndex - tempFirstIndex > 
						innerLastInnerIndex - innerFirstIndex)
				{
					// Ha batido el anterior
					innerFirstIndex = tempFirstIndex;
					innerLastInnerIndex = tempLastInnerIndex;
				}
				else if (tempLastInnerIndex - tempFirstIndex == 
						innerLastInnerIndex - innerFirstIndex)
				{
					// Son del mismo tamaño pero se mira cuál está más alejado de la última posición
					int tempMidStrike = (tempLastInnerIndex + tempFirstIndex) / 2;
					int midStrike = (innerLastInnerIndex + innerFirstIndex) / 2;

					// For equal lengths, the run whose midpoint is farther from the last pick
					// wins, which spreads consecutive picks apart. On an exact tie, the earlier
					// run stays.
					if (Math.abs(tempMidStrike - lastIndex) > Math.abs(midStrike - lastIndex))
					{
						// Está más alejado
						innerFirstIndex = tempFirstIndex;
						innerLastInnerIndex = tempLastInnerIndex;
					}
				}

				// Se devuelve a los valores por defecto
				tempFirstIndex = -1;
				tempLastInnerIndex = -1;
			}
		}

		// A run that reaches the end of the array is never closed by a picked slot inside the
		// loop, so it is compared here.
		if (tempFirstIndex != -1)
		{
			// Se ha terminado el array y había strike, se compara...
			if (tempLastInnerIndex - tempFirstIndex > 
					innerLastInnerIndex - innerFirstIndex)
			{
				// Ha batido el anterior
				innerFirstIndex = tempFirstIndex;
				innerLastInnerIndex = tempLastInnerIndex;
			}
			else if (tempLastInnerIndex - tempFirstIndex == 
					innerLastInnerIndex - innerFirstIndex)
			{
				// Son del mismo tamaño pero se mira cuál está más alejado de la última posición
				int tempMidStrike = (tempLastInnerIndex + tempFirstIndex) / 2;
				int midStrike = (innerLastInnerIndex + innerFirstIndex) / 2;

				if (Math.abs(tempMidStrike - lastIndex) > Math.abs(midStrike - lastIndex))
				{
					// Está más alejado
					innerFirstIndex = tempFirstIndex;
					innerLastInnerIndex = tempLastInnerIndex;
				}
			}
		}

		// Se asignan los valores
		firstIndex = innerFirstIndex;
		lastInnerIndex = innerLastInnerIndex;

		// Returns {-1, -1} only when every slot is picked. Otherwise it returns an inclusive
		// range; for example, picked [T,F,F,F,T,F,F] gives runs 1..3 and 5..6, and the result is
		// {1, 3}.
		return new int[]{firstIndex,
						 lastInnerIndex};
	}

	/**
	 * Indica si un color es muy oscuro, y por tanto se pinte sobre él herirá la vista.
	 * 
	 * @param color	color
	 * 
	 * @return	true	muy oscuro
	 * 			false	no oscuro
	 */
	public static boolean isTooDark(int color)
	{
		if (ColorUtils.calculateContrast(Color.BLACK, color) < ColorUtils.calculateContrast(Color.WHITE, color))
		{
			// Color muy oscuro porque está más cerca de negro que de blanco
			return true;
		}

		return false;
	}

	/**
	 * Obtiene un determinado número de colores. Los colores son repetidos.
	 * 
	 * @param number	número de colores (0 para ninguno)
	 * 
	 * @return	colores
	 * 
	 * @throws IllegalArgumentException	número inferior a 0
	 */
	public static int[] pickColors(final int number)
	{
		// A value of 0 is accepted and yields an empty array; only negative values throw.
		if (number < 0)
		{
			throw new IllegalArgumentException("The number must be greater than 0"); //$NON-NLS-1$
		}

		// Se crea el array resultante
		int[] colorArray = new int[number];

		// Se asigna el primer color
		if (number > 0)
		{
			colorArray[0] = ColorUtil.reorderedColorList[0];
		}

		// Se asignan el resto
		for (int i = 1; i < colorArray.length; i++)
		{
			// Index 0 is used once; after that the indices cycle through 1..length-1, so the first
			// color never repeats. With a length of 5 and number 7, the indices are 0,1,2,3,4,1,2.
			colorArray[i] = ColorUtil.reorderedColorList[(((i - 1) % (ColorUtil.reorderedColorList.length - 1)) + 1)];
		}

		return colorArray;
	}

	/**
	 * Se reordenan los valores para evitar dos colores cercanos en el espectro.
	 * 
	 * @return	array ordenado
	 */
	private static int[] reorder()
	{
		// This runs during static initialization, so colorList must stay declared above
		// reorderedColorList or it would still be null here.
		if (ColorUtil.colorList.length == 0)
		{
			return new int[0];
		}
		else if (ColorUtil.colorList.length == 1)
		{
			return new int[]{ColorUtil.colorList[0]};
		}
		else
		{
			// Se crea el nuevo array
			int[] colorArray = new int[ColorUtil.colorList.length];

			// Se crea el array de posiciones ya tomadas
			boolean[] alreadyPickedList = new boolean[ColorUtil.colorList.length];

			// Se carga los "false" del array
			for (int i = 0; i < ColorUtil.colorList.length; i++)
			{
				alreadyPickedList[i] = false;
			}

			// Se asigna el primer elemento
			colorArray[0] = ColorUtil.colorList[0];
			// Position 0 is always taken first, so reorderedColorList[0] equals colorList[0].
			alreadyPickedList[0] = true;

			// Variable para hallar la posición de los candidatos mejores
			int lastIndex = 0;

			// Se asignan el resto
			for (int i = 1; i < ColorUtil.colorList.length; i++)
			{
				// Se obtiene el mayor tramo de posiciones sin tomar
				int[] positionData = ColorUtil.getLargestStrikePosition(alreadyPickedList, lastIndex);

				// Each step takes the middle of the largest untaken run. With 9 entries, the order
				// starts 0, 4, 6, 2, because after 0 and 4 the run 5..8 is longer than 1..3.
				if (positionData[0] != -1 &&
						positionData[1] != -1)
				{
					// Hay posiciones posibles
					lastIndex = (positionData[0] + positionData[1]) / 2;
					// The midpoint rounds down, so the range {5, 8} picks 6.
					colorArray[i] = ColorUtil.colorList[lastIndex];
					alreadyPickedList[lastIndex] = true;
				}
				else
				{
					// Todas las posiciones ya han sido tomadas
					break;
				}
			}

			return colorArray;
		}
	}
}
