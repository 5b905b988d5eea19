package fendefen.android.util.view.util.drawerlayout;

import androidx.drawerlayout.widget.DrawerLayout;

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
	public void closeDrawerLayout(DrawerLayout drawerLayout, boolean leftSide) {
		if (leftSide) {
			drawerLayout.closeDrawer(Gravity.LEFT);
		}
		else {
			drawerLayout.closeDrawer(Gravity.RIGHT);
		}
	}

	@Override
	public void openDrawerLayout(DrawerLayout drawerLayout, boolean leftSide) {
		if (leftSide) {
			drawerLayout.openDrawer(Gravity.LEFT);
		}
		else {
			drawerLayout.openDrawer(Gravity.RIGHT);
		}
	}

}
