package app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.sched.ui.action.MoveProcessUpListener;
import app.sched.ui.action.MoveProcessDownListener;
import app.sched.ui.action.ShowDeleteProcessDialogListener;
import app.sched.ui.action.ShowCreateProcessDialogListener;
import app.ui.dialog2.DialogViews;

import cs.fendefen.osalgorithmsimulator.R;
import cs.fendefen.osalgorithmsimulator.controller.activity.CpuSchedulingEditDatasetActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import fendefen.android.util.controller.listener.dialog.DismissDialogFragmentOnClickListener;
import fendefen.android.util.view.util.componentdestroyer.VisualComponentDestroyer;

/**
 * Contains a list of actions that a user can trigger operating a selected item.
 * The item is received through the "processIndex" argument when it's
 * constructed. This class shouldn't be created manually using the default constructor,
 * instead you should use the static method <code>newInstance(int item)</code>.
 * <br><br>
 * There's no way to add this dialog more than once because a static
 * <code>AtomicBoolean</code> is being used to keep track of its status.<br>
 * <code>newInstance</code> will set it to <code>True</code> and
 * <code>onDismiss</code> will set it to <code>False</code>.
 * <br><br>
 * To create and show this dialog:
 * <br><br>
 * <code>
 * ItemContextualMenuDialog selectItemDialog = ItemContextualMenuDialog.newInstance(2);
 * <br>selectItemDialog.show(getSupportFragmentManager(), "ItemContextualMenuDialog");
 * </code>
 *
 */

public class ItemContextualMenuDialog extends DialogFragment {

    //Indicates if an instance of this dialog is currently being displayed
    //this ensures that the dialog is shown only once.
    private static AtomicBoolean sShowing = new AtomicBoolean(false);

    //Buttons that can be seen in this dialog
    private Button editButton;
    private Button deleteButton;
    private Button moveUpButton;
    private Button moveDownButton;
    private Button cancelButton;

    /**
     * Returns an ItemContextualMenuDialog to show a menu with all the actions that
     * the user could perform over the named "item".<br>
     * <b>RETURNS NULL</b> if an instance of this dialog is already being displayed.
     *
     * @param item The process index that the user wants to work with.
     * @return An instance of ItemContextualMenuDialog.
     */
    public static ItemContextualMenuDialog newInstance(int item) {
        //only returns this dialog if it isn't being displayed.
        if (sShowing.compareAndSet(false, true)) {
            // Only the caller that switched sShowing from false to true reaches this point, so at
            // most one menu is handed out at a time.
            ItemContextualMenuDialog dialog = new ItemContextualMenuDialog();

            Bundle bundle = new Bundle();
            // The index must stay under the "processIndex" key, because onCreateDialog reads it
            // back with that key.
            bundle.putInt("processIndex", item);

            dialog.setArguments(bundle);
            return dialog;
        }

        //An instance of this dialog is already being displayed
        return null;
    }

    @SuppressLint({"InflateParams", "InlinedApi"})
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // If the key is missing, getInt returns 0, so the menu would act on the first process.
        int index = getArguments().getInt("processIndex");
        // The host must be a CpuSchedulingEditDatasetActivity, or this cast throws. The process
        // count below comes from it.
        CpuSchedulingEditDatasetActivity activity = (CpuSchedulingEditDatasetActivity) getActivity();

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        // The title is the string resource R.string.process formatted with the index.
        dialogBuilder.setCustomTitle(DialogViews.createTitleView(activity, getString(R.string.process, index)));

        //gets the menu layout
        View itemMenuLayout = getActivity().getLayoutInflater().inflate(R.layout.fragment_item_contextual_menu, null);

        dialogBuilder.setView(itemMenuLayout);

        // get reference to the views
        editButton = itemMenuLayout.findViewById(R.id.itemSelectedEditFileButton);
        editButton.setOnClickListener(new ShowCreateProcessDialogListener(getFragmentManager(), index, this));

        deleteButton = itemMenuLayout.findViewById(R.id.itemSelectedDeleteFileButton);
        deleteButton.setOnClickListener(new ShowDeleteProcessDialogListener(getFragmentManager(), index, this));

        moveUpButton = itemMenuLayout.findViewById(R.id.itemSelectedMoveUpFileButton);
        // The first item cannot move up. For example, with 3 processes, index 0 has this button
        // disabled.
        moveUpButton.setEnabled(index > 0);
        moveUpButton.setOnClickListener(new MoveProcessUpListener(activity, index, this));

        moveDownButton = itemMenuLayout.findViewById(R.id.itemSelectedMoveDownFileButton);
        // The last item cannot move down. With 3 processes only index 2 is disabled. With a single
        // process, index 0 has both move buttons disabled.
        moveDownButton.setEnabled(index < activity.getProcessCount() - 1);
        moveDownButton.setOnClickListener(new MoveProcessDownListener(activity, index, this));

        deleteButton = itemMenuLayout.findViewById(R.id.itemSelectedDeleteFileButton);
        deleteButton.setOnClickListener(new ShowDeleteProcessDialogListener(getFragmentManager(), index, this));

        cancelButton = itemMenuLayout.findViewById(R.id.itemSelectedCancelFileButton);
        // Cancel only dismisses. onDismiss then clears the single-instance flag.
        cancelButton.setOnClickListener(new DismissDialogFragmentOnClickListener(this));

        return dialogBuilder.create();
    }

    /**
     * Releases each button and drops its reference before the base view teardown runs.
     */
    @Override
    public void onDestroyView() {
        VisualComponentDestroyer.destroyButton(this.editButton);
        this.editButton = null;

        VisualComponentDestroyer.destroyButton(this.deleteButton);
        this.deleteButton = null;

        VisualComponentDestroyer.destroyButton(this.moveUpButton);
        this.moveUpButton = null;

        VisualComponentDestroyer.destroyButton(this.moveDownButton);
        this.moveDownButton = null;

        VisualComponentDestroyer.destroyButton(this.cancelButton);
        this.cancelButton = null;

        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Resetting the flag after super allows a new menu. newInstance returns null until this
        // runs.
        super.onDismiss(dialog);
        //free this dialog
        ItemContextualMenuDialog.sShowing.set(false);
    }
}
