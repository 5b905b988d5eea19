/*
 * Chooses the DrawerLayoutManager implementation for the running platform. A static map ties API
 * levels to implementation class names, and getDrawerLayoutOpener walks down from the current
 * SDK_INT to the first level that has an entry, then creates that class by reflection.
 */
package fendefen.android.util.view.util.drawerlayout;

import android.annotation.SuppressLint;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class DrawerLayoutManagerFactory {

	private static final Map<Integer, String> classMap;

	static {
		classMap = new HashMap<Integer, String>();

		classMap.put(Build.VERSION_CODES.BASE, DrawerLayoutManagerBase.class.getName());
		classMap.put(Build.VERSION_CODES.ICE_CREAM_SANDWICH, DrawerLayoutManagerICS.class.getName());
	}

	private DrawerLayoutManagerFactory() {
	}

	public static DrawerLayoutManager getDrawerLayoutOpener() {
		DrawerLayoutManager drawOpener = null;

		int version = Build.VERSION.SDK_INT;

		// Stepping down finds the highest registered level that is not above the device. For
		// example, SDK_INT 21 steps down through 20 to 15 and stops at 14, which gives the ICS
		// class, while anything below 14 reaches BASE. Reflection failures are rethrown unchecked.
		while ((version >= Build.VERSION_CODES.BASE) && (drawOpener == null)) {
			String className = classMap.get(Integer.valueOf(version--));
			if (className != null) {
				try {
					Class<?> clazz = Class.forName(className);
					drawOpener = (DrawerLayoutManager) clazz.newInstance();
				}
				catch (InstantiationException e) {
					throw new RuntimeException(e);
				}
				catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
				catch (ClassNotFoundException e) {
					throw new RuntimeException(e);
				}
			}
		}

		return drawOpener;
	}
}
