/*
 * Shows the main contextual menu dialog on each click, using only a fragment manager captured at
 * construction.
 */
package app.dialog.open;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.ui.contextmenu.MainContextualMenuDialog;

/**
 * Listener class that is used to show the main contextual menu dialog.
 *
 */
public class ShowMainContextualMenuListener implements View.OnClickListener {

    private FragmentManager fragmentManager;

    /**
     * The fragment manager is stored unchecked and must be non-null whenever
     * MainContextualMenuDialog.create returns a dialog.
     */
    public ShowMainContextualMenuListener(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void onClick(View view) {
        // A new dialog instance is created on each click, and a null from the factory shows
        // nothing. The class name is used as the fragment tag.
        DialogFragment mainContextualMenuDialog = MainContextualMenuDialog.create();
        if (mainContextualMenuDialog != null) {
            mainContextualMenuDialog.show(fragmentManager, MainContextualMenuDialog.class.getName());
        }
    }
}
