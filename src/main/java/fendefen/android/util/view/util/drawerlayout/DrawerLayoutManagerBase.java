package fendefen.android.util.view.util.drawerlayout;

import a.k.a.a_2;

import android.annotation.SuppressLint;
import android.view.Gravity;

/**
 * Class which implements DrawerLayoutManager interface. (For older API lower than 14. In API 14 we
 * should use Gravity.START or Gravity.END instead)
 */
@SuppressLint("RtlHardcoded")
public class DrawerLayoutManagerBase implements DrawerLayoutManager {

	/**
	 * LEFT and RIGHT are absolute edges, so they do not flip in right-to-left layouts.
	 * RtlHardcoded is suppressed for that reason.
	 */
	@Override
	public void closeDrawerLayout(a_2 drawerLayout, boolean leftSide) {
		if (leftSide) {
			drawerLayout.c(Gravity.LEFT);
		}
		else {
			drawerLayout.c(Gravity.RIGHT);
		}
	}

	@Override
	public void openDrawerLayout(a_2 drawerLayout, boolean leftSide) {
		if (leftSide) {
			drawerLayout.F(Gravity.LEFT);
		}
		else {
			drawerLayout.F(Gravity.RIGHT);
		}
	}

}
