/*
 * Click listener for any View that dismisses the DialogFragment given at construction; one
 * instance can serve several buttons of that dialog.
 */
package fendefen.android.util.controller.listener.dialog;

import android.view.View;

import androidx.fragment.app.DialogFragment;

public class DismissDialogFragmentOnClickListener implements View.OnClickListener {
    private DialogFragment dialog;

    public DismissDialogFragmentOnClickListener(DialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
