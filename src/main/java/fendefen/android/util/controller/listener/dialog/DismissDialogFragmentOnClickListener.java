package fendefen.android.util.controller.listener.dialog;

import android.view.View;

import androidx.fragment.app.c_2;

public class DismissDialogFragmentOnClickListener implements View.OnClickListener {
    /**
     * One listener can serve several views, and every click calls dismiss on this object.
     */
    private c_2 dialog;

    public DismissDialogFragmentOnClickListener(c_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
