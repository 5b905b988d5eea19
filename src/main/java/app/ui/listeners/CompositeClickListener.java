/*
 * Fans each click out to every listener in the given list, in list order; an empty list makes a
 * click do nothing.
 */
package app.ui.listeners;

import android.view.View;

import java.util.List;

public class CompositeClickListener implements View.OnClickListener {
  List<View.OnClickListener> listeners;

  public CompositeClickListener(List<View.OnClickListener> listeners) {
    this.listeners = listeners;
  }

  @Override
  public void onClick(View view) {
    for (View.OnClickListener listener : listeners) {
      listener.onClick(view);
    }
  }
}
