/*
 * Shows the algorithm selection menu with one button per simulator: CPU scheduling, deadlock
 * avoidance, contiguous memory allocation and page replacement. Each simulator button is paired
 * with a help button, and a cancel button closes the menu. create() hands out at most one instance
 * at a time through the shared static flag, and onDismiss clears that flag again. onCreateDialog
 * inflates the layout, stores each button in a field and gives it a listener, and onDestroyView
 * releases the same nine buttons and nulls their fields.
 */
package app.ui.contextmenu;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.docs.HelpPage;
import app.ui.action.ActivityStartClickListener;
import app.ui.dialog2.DialogViews;

import cs.fendefen.osalgorithmsimulator.R;
import cs.fendefen.osalgorithmsimulator.controller.activity.ContiguousMemoryAllocationConfigurationActivity;
import cs.fendefen.osalgorithmsimulator.controller.activity.CpuSchedulingConfigurationActivity;
import cs.fendefen.osalgorithmsimulator.controller.activity.DeadlockAvoidanceConfigurationActivity;
import cs.fendefen.osalgorithmsimulator.controller.activity.HelpActivity;
import cs.fendefen.osalgorithmsimulator.controller.activity.PageReplacementConfigurationActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import fendefen.android.util.controller.listener.dialog.DismissDialogFragmentOnClickListener;
import fendefen.android.util.view.util.componentdestroyer.VisualComponentDestroyer;

/**
 * Main contextual menu dialog.
 */
public class MainContextualMenuDialog extends DialogFragment {

    /**
     * State of the dialog.
     */
    private static AtomicBoolean active = new AtomicBoolean(false);

    /**
     * Button for process scheduler.
     */
    private Button processSchedulerButton;

    /**
     * Button for process scheduler help.
     */
    private Button processSchedulerHelpButton;

    /**
     * Button for deadlock avoidance.
     */
    private Button deadlockAvoidanceButton;

    /**
     * Button for deadlock avoidance help.
     */
    private Button deadlockAvoidanceHelpButton;

    /**
     * Button for contiguous memory allocation.
     */
    private Button contiguousMemoryAllocationButton;

    /**
     * Button for contiguous memory allocation help.
     */
    private Button contiguousMemoryAllocationHelpButton;

    /**
     * Button for page replacement.
     */
    private Button pageReplacementButton;

    /**
     * Button for page replacement help.
     */
    private Button pageReplacementHelpButton;

    /**
     * Button for cancel.
     */
    private Button cancelButton;

    /**
     * Builder method.
     * @return New dialog, or null if one is already active.
     */
    public static MainContextualMenuDialog create() {

        // compareAndSet flips the static flag from false to true only for the first caller. While
        // a menu is open, every later call returns null, so callers must check the result before
        // showing it. The flag belongs to this class alone, so it does not block the other dialog
        // classes.
        if(active.compareAndSet(false, true)) {
            MainContextualMenuDialog instance = new MainContextualMenuDialog();
            // The menu takes no input, so the arguments bundle stays empty.
            Bundle args = new Bundle();
            instance.setArguments(args);

            return instance;
        }
        else return null;
    }

    /**
     * Builds the dialog in this order: the title, then the inflated button layout, then one
     * listener per button. Every listener and the builder itself take getActivity(), so this must
     * run while the fragment is attached to a host activity.
     */
    @Override
    @SuppressLint({"InflateParams", "InlinedApi"})
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Dialog builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());

        // Title for the dialog
        View dialogTitle = DialogViews.createTitleView(this.getActivity(),
                this.getString(R.string.algorithm_selection_title));
        // The title is a custom view built from the algorithm_selection_title string rather than
        // plain builder title text.
        builder.setCustomTitle(dialogTitle);

        // Get layout inflater and inflate layout
        LayoutInflater inflater = this.getActivity().getLayoutInflater();

        // The root is null because the AlertDialog supplies the parent once setView is called. The
        // InflateParams suppression on this method covers that lint warning.
        View dialogView = inflater.inflate(R.layout.fragment_main_contextual_menu, null);

        // Add view to the dialog
        builder.setView(dialogView);

        // Dialog actions
        processSchedulerButton = dialogView.findViewById(R.id.mainContextualMenuProcessSchedulerButton);
        // Each of the four configuration buttons gets ActivityStartClickListener with the host
        // activity and a target activity class, and no extra bundle. That missing bundle is what
        // separates them from the help buttons.
        processSchedulerButton.setOnClickListener(new ActivityStartClickListener(this.getActivity(),
                CpuSchedulingConfigurationActivity.class));

        processSchedulerHelpButton =
                (Button) dialogView.findViewById(R.id.mainContextualMenuProcessSchedulerHelpButton);
        // Every help button builds its own bundle under the key "HelpPageFile", holding the page
        // file of the matching HelpPage constant. All four help listeners target HelpActivity, so
        // this string alone tells them apart.
        Bundle schedulerHelpBundle = new Bundle();
        schedulerHelpBundle.putString("HelpPageFile", HelpPage.CPU_SCHEDULING.getPageFile());
        processSchedulerHelpButton.setOnClickListener(new ActivityStartClickListener(this.getActivity(),
                HelpActivity.class, schedulerHelpBundle));

        // Same wiring as the scheduler button, with the deadlock avoidance configuration activity
        // as target.
        deadlockAvoidanceButton = dialogView.findViewById(R.id.mainContextualMenuDeadlockAvoidanceButton);
        deadlockAvoidanceButton.setOnClickListener(new ActivityStartClickListener(this.getActivity(),
                DeadlockAvoidanceConfigurationActivity.class));

        deadlockAvoidanceHelpButton =
                (Button) dialogView.findViewById(R.id.mainContextualMenuDeadlockAvoidanceHelpButton);
        // A separate bundle per help button keeps each listener holding only its own page file.
        Bundle avoidanceHelpBundle = new Bundle();
        avoidanceHelpBundle.putString("HelpPageFile",
                HelpPage.DEADLOCK_AVOIDANCE.getPageFile());
        deadlockAvoidanceHelpButton.setOnClickListener(new ActivityStartClickListener(this.getActivity(),
                HelpActivity.class, avoidanceHelpBundle));

        contiguousMemoryAllocationButton =
                (Button) dialogView.findViewById(R.id.mainContextualMenuContiguousMemoryAllocationButton);
        // Same wiring as the other configuration buttons, aimed at the contiguous memory
        // allocation configuration activity.
        contiguousMemoryAllocationButton.setOnClickListener(new ActivityStartClickListener(this.getActivity(),
                ContiguousMemoryAllocationConfigurationActivity.class));

        contiguousMemoryAllocationHelpButton =
                (Button) dialogView.findViewById(R.id.mainContextualMenuContiguousMemoryAllocationHelpButton);
        Bundle memoryHelpBundle = new Bundle();
        memoryHelpBundle.putString("HelpPageFile",
                HelpPage.CONTIGUOUS_MEMORY_ALLOCATION.getPageFile());
        contiguousMemoryAllocationHelpButton.setOnClickListener(new ActivityStartClickListener(this.getActivity(),
                HelpActivity.class, memoryHelpBundle));

        pageReplacementButton = dialogView.findViewById(R.id.mainContextualMenuPageReplacementButton);
        // Same wiring as the other configuration buttons, aimed at the page replacement
        // configuration activity.
        pageReplacementButton.setOnClickListener(new ActivityStartClickListener(this.getActivity(),
                PageReplacementConfigurationActivity.class));

        pageReplacementHelpButton =
                (Button) dialogView.findViewById(R.id.mainContextualMenuPageReplacementHelpButton);
        Bundle pageReplacementHelpBundle = new Bundle();
        // The page replacement help entry follows the same key, with HelpPage.PAGE_REPLACEMENT as
        // its source.
        pageReplacementHelpBundle.putString("HelpPageFile",
                HelpPage.PAGE_REPLACEMENT.getPageFile());
        pageReplacementHelpButton.setOnClickListener(new ActivityStartClickListener(this.getActivity(),
                HelpActivity.class, pageReplacementHelpBundle));

        cancelButton = dialogView.findViewById(R.id.mainContextualMenuCancelButton);
        // Cancel gets a listener that holds this fragment. However the dialog closes, onDismiss
        // below runs and frees the flag for the next create().
        cancelButton.setOnClickListener(new DismissDialogFragmentOnClickListener(this));

        // Return finished dialog
        return builder.create();
    }

    /**
     * Runs when the dialog's view is torn down. Each of the nine buttons is passed to
     * VisualComponentDestroyer.destroyButton and then nulled, so the fragment keeps no reference
     * to a view that no longer exists. super.onDestroyView is called only after all of them are
     * released.
     */
    @Override
    public void onDestroyView() {

        VisualComponentDestroyer.destroyButton(processSchedulerButton);
        processSchedulerButton = null;

        VisualComponentDestroyer.destroyButton(processSchedulerHelpButton);
        processSchedulerHelpButton = null;

        VisualComponentDestroyer.destroyButton(deadlockAvoidanceButton);
        deadlockAvoidanceButton = null;

        VisualComponentDestroyer.destroyButton(deadlockAvoidanceHelpButton);
        deadlockAvoidanceHelpButton = null;

        VisualComponentDestroyer.destroyButton(contiguousMemoryAllocationButton);
        contiguousMemoryAllocationButton = null;

        VisualComponentDestroyer.destroyButton(contiguousMemoryAllocationHelpButton);
        contiguousMemoryAllocationHelpButton = null;

        VisualComponentDestroyer.destroyButton(pageReplacementButton);
        pageReplacementButton = null;

        VisualComponentDestroyer.destroyButton(pageReplacementHelpButton);
        pageReplacementHelpButton = null;

        VisualComponentDestroyer.destroyButton(cancelButton);
        cancelButton = null;

        super.onDestroyView();
    }

    /**
     * The flag is cleared after super.onDismiss, so the next create() can return a new menu.
     * Without this reset, create() would keep returning null for the rest of the process.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        active.set(false);
    }
}
