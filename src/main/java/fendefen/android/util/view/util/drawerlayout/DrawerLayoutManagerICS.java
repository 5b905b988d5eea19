package fendefen.android.util.view.util.drawerlayout;

import a.k.a.a_2;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.Gravity;

/**
 * Class which implements DrawerLayoutManager interface. (For API 14)
 */
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class DrawerLayoutManagerICS implements DrawerLayoutManager {

	/**
	 * START and END follow the layout direction, so in a right-to-left layout leftSide true picks
	 * the drawer on the right edge.
	 */
	@Override
	public void closeDrawerLayout(a_2 drawerLayout, boolean leftSide) {
		if (leftSide) {
			drawerLayout.c(Gravity.START);
		}
		else {
			drawerLayout.c(Gravity.END);
		}
	}

	@Override
	public void openDrawerLayout(a_2 drawerLayout, boolean leftSide) {
		if (leftSide) {
			drawerLayout.F(Gravity.START);
		}
		else {
			drawerLayout.F(Gravity.END);
		}
	}

}
