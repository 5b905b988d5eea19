/*
 * Sets a view's background drawable; the factory chooses an implementation by platform level.
 */
package fendefen.android.util.view.util.background;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface BackgroundSetter {
  void setBackground(View pView, Drawable pDrawable);
}
