/*
 * Chooses a background setter by platform level. A map from the lowest level each setter supports
 * to that setter's class name is searched downward from the running level, and the first match is
 * created by reflection.
 */
package fendefen.android.util.view.util.background;

import android.annotation.SuppressLint;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class BackgroundSetterFactory {

  private static Map<Integer, String> classMap;

  static {
    classMap = new HashMap<Integer, String>();

    classMap.put(Build.VERSION_CODES.BASE,
        BackgroundSetterBase.class.getName());
    classMap.put(Build.VERSION_CODES.JELLY_BEAN,
        BackgroundSetterJellyBean.class.getName());

  }

  private BackgroundSetterFactory() {
    // Nothing to do
  }

  public static BackgroundSetter getBackgroundSetter() {
    // Searches downward so that the newest mapped setter not above the running level wins. On
    // level 21 the first key found is JELLY_BEAN (16); on level 15 the search falls through to
    // BASE (1).
    for (int i = Build.VERSION.SDK_INT; i >= Build.VERSION_CODES.BASE; i--) {
      String className = classMap.get(i);

      if (className != null) {
        try {
          // Each call creates a new instance, and any reflection failure is rethrown as an
          // unchecked exception.
          return (BackgroundSetter) Class.forName(className).newInstance();
        } catch (InstantiationException e) {
          throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
          throw new RuntimeException(e);
        } catch (ClassNotFoundException e) {
          throw new RuntimeException(e);
        }
      }
    }

    return null;
  }

}
