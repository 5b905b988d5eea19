/*
 * Static helpers that strip views and menu items of their listeners and drawables once they are no
 * longer needed. Each method ignores a null argument and clears click and long-click listeners
 * where the type has them. It then detaches drawable callbacks, so a drawable no longer points
 * back at its view, and removes the drawable. The layout helpers also drop their children.
 */
package fendefen.android.util.view.util.componentdestroyer;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import fendefen.android.util.view.util.background.BackgroundSetterUtil;

public class VisualComponentDestroyer {

  private VisualComponentDestroyer() {
  }

  public static void destroyTextView(final TextView view) {
    if(view != null) {
      view.setOnClickListener(null);
      view.setOnLongClickListener(null);

      if(view.getBackground() != null) {
        // Clearing the callback before removing the background breaks the drawable's link to the
        // view, so a drawable kept elsewhere cannot hold the view in memory.
        view.getBackground().setCallback(null);
        BackgroundSetterUtil.setBackground(view, null);
      }
    }
  }

  public static void destroyMenuItem(final MenuItem item) {
    if(item != null) {
      // Only the icon is released; a menu item without an icon is left as it is.
      final Drawable d = item.getIcon();

      if(d != null) {
        d.setCallback(null);
        item.setIcon(null);
      }
    }
  }

  public static void destroyImageView(final ImageView view) {
    if(view != null) {
      view.setOnClickListener(null);
      view.setOnLongClickListener(null);

      if(view.getDrawable() != null) {
        view.getDrawable().setCallback(null);
        view.setImageDrawable(null);
      }
    }
  }

  public static void destroyImageButton(final ImageButton button) {
    if(button != null) {
      button.setOnClickListener(null);
      button.setOnLongClickListener(null);

      if(button.getDrawable() != null) {
        button.getDrawable().setCallback(null);
        button.setImageDrawable(null);
      }
    }
  }

  public static void destroyButton(final Button button) {
    if(button != null) {
      button.setOnClickListener(null);
      button.setOnLongClickListener(null);

      if(button.getBackground() != null) {
        button.getBackground().setCallback(null);
        BackgroundSetterUtil.setBackground(button, null);
      }

      // The array holds the left, top, right and bottom drawables in that order, with null for
      // empty sides.
      final Drawable[] drawables = button.getCompoundDrawables();

      boolean hasProcessedDrawables = false;
      for(final Drawable d : drawables) {
        if(d != null) {
          d.setCallback(null);
          hasProcessedDrawables = true;
        }
      }

      // The compound drawables are reset only when at least one side had a drawable.
      if(hasProcessedDrawables) {
        button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
      }
    }
  }

  public static void destroyLinearLayout(final LinearLayout layout) {
    if(layout != null) {
      layout.setOnClickListener(null);
      layout.setOnLongClickListener(null);

      if(layout.getBackground() != null) {
        layout.getBackground().setCallback(null);
        BackgroundSetterUtil.setBackground(layout, null);
      }

      // Children are detached from the layout but are not passed through these helpers themselves.
      layout.removeAllViews();
    }
  }

  public static void destroyLinearLayoutCompat(final LinearLayoutCompat layout) {
    if(layout != null) {
      layout.setOnClickListener(null);
      layout.setOnLongClickListener(null);

      if(layout.getBackground() != null) {
        layout.getBackground().setCallback(null);
        BackgroundSetterUtil.setBackground(layout, null);
      }

      layout.removeAllViews();
    }
  }

}
