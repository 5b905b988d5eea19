/*
 * Background setter that uses View.setBackground, which exists only from Jelly Bean on; the
 * factory selects it when the running level is 16 or higher.
 */
package fendefen.android.util.view.util.background;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class BackgroundSetterJellyBean implements BackgroundSetter {

  @Override
  public void setBackground(View pView, Drawable pDrawable) {
    pView.setBackground(pDrawable);
  }

}
