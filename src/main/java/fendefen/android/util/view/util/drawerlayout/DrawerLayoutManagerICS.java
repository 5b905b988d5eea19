/*
 * Opens or closes a DrawerLayout drawer with relative gravities, so leftSide true maps to START
 * and false maps to END. Under a right-to-left layout direction, START is the right edge. The
 * factory picks this class from API level 14 upward.
 */
package fendefen.android.util.view.util.drawerlayout;

import androidx.drawerlayout.widget.DrawerLayout;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.Gravity;

/**
 * Class which implements DrawerLayoutManager interface. (For API 14)
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class DrawerLayoutManagerICS implements DrawerLayoutManager {

	@Override
	public void closeDrawerLayout(DrawerLayout drawerLayout, boolean leftSide) {
		if (leftSide) {
			drawerLayout.closeDrawer(Gravity.START);
		}
		else {
			drawerLayout.closeDrawer(Gravity.END);
		}
	}

	@Override
	public void openDrawerLayout(DrawerLayout drawerLayout, boolean leftSide) {
		if (leftSide) {
			drawerLayout.openDrawer(Gravity.START);
		}
		else {
			drawerLayout.openDrawer(Gravity.END);
		}
	}

}
