package app.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.dialog.action.PageFaultAnswerListener;
import app.ui.dialog2.DialogViews;

import cs.fendefen.osalgorithmsimulator.R;
import cs.fendefen.osalgorithmsimulator.controller.activity.PageReplacementAlgorithmSimulationActivity;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Page fault dialog.
 */
public class PageFaultDialog extends DialogFragment {

    /**
     * State of the dialog.
     */
    private static AtomicBoolean active = new AtomicBoolean(false);

    /**
     * Builder method.
     * @param requestedPage Requested page.
     * @return Dialog with the given parameters.
     */
    public static PageFaultDialog create(String requestedPage) {

        // One fault prompt at a time. While it is open, create returns null, so callers must
        // handle null.
        if(active.compareAndSet(false, true)) {
            PageFaultDialog instance = new PageFaultDialog();
            Bundle args = new Bundle();

            // Add requested page to arguments
            args.putString("requestedPage", requestedPage);
            // The page string is both the title and the value handed to both answer listeners.
            instance.setArguments(args);

            return instance;
        }
        else return null;
    }

    @Override
    @SuppressLint({"InflateParams", "InlinedApi"})
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Retrieve requested page
        String requestedPage = this.getArguments().getString("requestedPage");

        // Dialog builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());

        // Message from resource
        builder.setMessage(R.string.dialog_page_fault);

        // Requested page as title
        View dialogTitle = DialogViews.createTitleView(this.getActivity(), requestedPage);
        builder.setCustomTitle(dialogTitle);

        // Actions
        builder.setPositiveButton(R.string.btn_yes,
                new PageFaultAnswerListener(
                        (PageReplacementAlgorithmSimulationActivity) this.getActivity(), requestedPage, true));
        // Yes and No use the same PageFaultAnswerListener and differ only in the last boolean: true
        // for yes, false for no. The host must be PageReplacementAlgorithmSimulationActivity, or
        // the cast fails.
        builder.setNegativeButton(R.string.btn_no,
                new PageFaultAnswerListener(
                        (PageReplacementAlgorithmSimulationActivity) this.getActivity(), requestedPage, false));

        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The flag is cleared after super.onDismiss so the next fault can be prompted.
        active.set(false);
    }
}
