/*
 * Background setter that uses the deprecated View call; the factory picks it on levels below Jelly
 * Bean.
 */
package fendefen.android.util.view.util.background;

import android.graphics.drawable.Drawable;
import android.view.View;

@SuppressWarnings("deprecation")
public class BackgroundSetterBase implements BackgroundSetter {

  @Override
  public void setBackground(View pView, Drawable pDrawable) {
    pView.setBackgroundDrawable(pDrawable);
  }

}
