/*
 * Dialog button listener that dismisses whichever dialog was clicked, whatever button it was.
 */
package fendefen.android.util.controller.listener.dialog;

import android.content.DialogInterface;

public class DismissDialogInterfaceOnClickListener implements DialogInterface.OnClickListener{
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
