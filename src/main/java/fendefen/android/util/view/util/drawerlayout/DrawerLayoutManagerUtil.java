/*
 * Static entry point for opening and closing drawers. On the first use of either method, it gets a
 * DrawerLayoutManager from DrawerLayoutManagerFactory and keeps it in a static field, and both
 * methods use that same instance from then on.
 */
package fendefen.android.util.view.util.drawerlayout;

import androidx.drawerlayout.widget.DrawerLayout;

public class DrawerLayoutManagerUtil {

    private static DrawerLayoutManager drawerLayoutManager;

    private DrawerLayoutManagerUtil() {
    }

    public static void closeDrawerLayout(DrawerLayout drawerLayout, boolean leftSide) {
        if (drawerLayoutManager == null) {
            drawerLayoutManager = DrawerLayoutManagerFactory.getDrawerLayoutOpener();
        }

        drawerLayoutManager.closeDrawerLayout(drawerLayout, leftSide);
    }

    public static void openDrawerLayout(DrawerLayout drawerLayout, boolean leftSide) {
        if (drawerLayoutManager == null) {
            drawerLayoutManager = DrawerLayoutManagerFactory.getDrawerLayoutOpener();
        }

        drawerLayoutManager.openDrawerLayout(drawerLayout, leftSide);
    }

}
