package fendefen.android.util.view.util.drawerlayout;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Interface to open and close a DrawerLayout using the gravity constants suited to the Android's
 * version.
 */
public interface DrawerLayoutManager {

	/**
	 * leftSide true targets the left or start drawer, and false targets the right or end one.
	 */
	public void openDrawerLayout(DrawerLayout drawerLayout, boolean leftSide);

	public void closeDrawerLayout(DrawerLayout drawerLayout, boolean leftSide);

}
