/*
 * Hands ID generation to the platform's View.generateViewId. The factory selects this class from
 * API level 17 upward, where that method is available.
 */
package fendefen.android.util.view.util.id;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * Class which implements ViewIdGenerator interface. (For API 17)
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class ViewIdGeneratorJellyBeanMR1 implements ViewIdGenerator {

    @Override
    public int generateViewId() {
        return View.generateViewId();
    }

}
