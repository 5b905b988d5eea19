package fendefen.android.util.controller.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.concurrent.atomic.AtomicBoolean;

import fendefen.android.util.controller.listener.dialog.DismissDialogInterfaceOnClickListener;
import fendefen.android.util.view.util.dialog.DialogUtil;

/**
 * This class is a {@link DialogFragment} that has one button and one title.
 * The button cannot be modified once the object has been created using {@link #getInstance(String, String, String)}.
 * Its listener always closes the {@link AlertDialog} when pressed.
 * It is only possible to show one {@link AcceptButtonAlertDialog} at the same time.
 * This means that, once it has been created using {@link #getInstance(String, String, String)},
 * no other instances might be created using the same method until this instance has
 * been dismissed. The method {@link #onDismiss(DialogInterface)} is overriden to do this operation.
 */
public class AcceptButtonAlertDialog extends DialogFragment {

    private static final String TITLE_PARAM = "title";
    private static final String CONTENT_PARAM = "content";
    private static final String ACCEPT_BUTTON_PARAM = "acceptButton";

    /**
     * Static, so it is shared by every instance in the process. It stays true from a successful
     * getInstance until onDismiss.
     */
    private static AtomicBoolean shown = new AtomicBoolean(false);

    /**
     *
     * @param title of the dialog window.
     * @param content of the dialog window.
     * @param acceptButton of the dialog window.
     * @return a new {@link AcceptButtonAlertDialog} having one button to close.
     * Once it is dismissed, this same method should be called to get a new instance.
     */
    public static AcceptButtonAlertDialog getInstance(String title, String content, String acceptButton) {
        // compareAndSet checks and claims in one atomic step, so two concurrent calls cannot both
        // get an instance. The losing call returns null, and callers must handle that.
        if (shown.compareAndSet(false, true)) {
            AcceptButtonAlertDialog fragment = new AcceptButtonAlertDialog();

            // The values travel as fragment arguments, so they are still available when the
            // framework recreates the fragment.
            Bundle bundle = new Bundle();
            bundle.putString(TITLE_PARAM, title);
            bundle.putString(CONTENT_PARAM, content);
            bundle.putString(ACCEPT_BUTTON_PARAM, acceptButton);
            fragment.setArguments(bundle);

            return fragment;
        } else {
            return null;
        }
    }

    @Override
    @SuppressLint({"InflateParams", "InlinedApi"})
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setMessage(getArguments().getString(CONTENT_PARAM));

        builder.setCustomTitle(DialogUtil.generateTitleView(getActivity(), getArguments().getString(TITLE_PARAM)));

        builder.setPositiveButton(
                getArguments().getString(ACCEPT_BUTTON_PARAM),
                new DismissDialogInterfaceOnClickListener()
        );

        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The flag is released only after the dialog is dismissed, so the next getInstance can
        // create a new instance. A rotation also calls onDismiss, but the recreated fragment shows
        // the dialog again, so the flag stays set then.
        super.onDismiss(dialog);

        if (getActivity() == null || !getActivity().isChangingConfigurations()) shown.set(false);
    }
}
