/*
 * Chooses the ViewIdGenerator implementation for the running platform. API levels in a static map
 * point to class names, and getViewIdGenerator searches downward from SDK_INT to the nearest
 * registered level and creates that class by reflection.
 */
package fendefen.android.util.view.util.id;

import android.annotation.SuppressLint;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class ViewIdGeneratorFactory {

    private static final Map<Integer, String> classMap;

    static {
        classMap = new HashMap<Integer, String>();

        classMap.put(Build.VERSION_CODES.BASE, ViewIdGeneratorBase.class.getName());
        classMap.put(Build.VERSION_CODES.JELLY_BEAN_MR1, ViewIdGeneratorJellyBeanMR1.class.getName());
    }

    private ViewIdGeneratorFactory() {
    }

    public static ViewIdGenerator getViewIdGenerator() {
        ViewIdGenerator viewIdGenerator = null;

        int version = Build.VERSION.SDK_INT;

        // version-- reads the current level before lowering it, so the search starts at SDK_INT
        // itself. On level 23 it steps down to 17 and picks the JELLY_BEAN_MR1 class, while on 16
        // it falls through to BASE. Because BASE is registered, any level at or above BASE finds a
        // generator.
        while ((version >= Build.VERSION_CODES.BASE) && (viewIdGenerator == null)) {
            String className = classMap.get(version--);
            if (className != null) {
                try {
                    Class<?> clazz = Class.forName(className);
                    viewIdGenerator = (ViewIdGenerator) clazz.newInstance();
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

        return viewIdGenerator;
    }
}
