package app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.sched.ui.action.ConfigurationActionListener;
import app.sched.ui.action.EditDatasetListener;
import app.sched.ui.action.ShareCsvAction;
import app.sched.ui.action.ViewCsvAction;
import app.sched.ui.action.ShowFileRenameDialogListener;
import app.sched.ui.action.ShowDeleteFileDialogListener;
import app.ui.dialog2.DialogViews;

import cs.fendefen.osalgorithmsimulator.R;

import java.util.concurrent.atomic.AtomicBoolean;

import fendefen.android.util.controller.listener.dialog.DismissDialogFragmentOnClickListener;
import fendefen.android.util.view.util.componentdestroyer.VisualComponentDestroyer;

/**
 * Contains a list of actions that a user can trigger operating a selected file.
 * The file is received through the "DATASET_FILE" argument when it's
 * constructed. This class shouldn't be created manually using the default constructor,
 * instead you should use the static method <code>newInstance(String file)</code>.
 * <br><br>
 * There's no way to add this dialog more than once because a static
 * <code>AtomicBoolean</code> is being used to keep track of its status.<br>
 * <code>newInstance</code> will set it to <code>True</code> and
 * <code>onDismiss</code> will set it to <code>False</code>.
 * <br><br>
 * To create and show this dialog:
 * <br><br>
 * <code>
 * FileContextualMenuDialog selectDatasetDialog = FileContextualMenuDialog.newInstance("Initial Dataset");
 * <br>selectDatasetDialog.show(getSupportFragmentManager(), "FileContextualMenuDialog");
 * </code>
 */
public class FileContextualMenuDialog extends DialogFragment {

    //Indicates if an instance of this dialog is currently being displayed
    //this ensures that the dialog is shown only once.
    private static AtomicBoolean sShowing = new AtomicBoolean(false);

    //Buttons that can be seen in this dialog
    private Button loadButton;
    private Button editButton;
    private Button renameButton;
    private Button duplicateButton;
    private Button exportOpenButton;
    private Button exportSendButton;
    private Button deleteButton;
    private Button cancelButton;


    /**
     * Returns a FileContextualMenuDialog to show a menu with all the actions that
     * the user could perform over the named "file".<br>
     * <b>RETURNS NULL</b> if an instance of this dialog is already being displayed.
     *
     * @param file The file that the user wants to work with.
     * @return An instance of FileContextualMenuDialog.
     */
    public static FileContextualMenuDialog newInstance(String file) {
        //only returns this dialog if it isn't being displayed.
        if (sShowing.compareAndSet(false, true)) {
            // compareAndSet checks and sets the flag in one atomic step, so two callers racing
            // here cannot both get an instance.
            FileContextualMenuDialog dialog = new FileContextualMenuDialog();

            Bundle bundle = new Bundle();
            // The file name is kept in the arguments bundle so it survives the fragment being
            // recreated. onCreateDialog reads it back under this same key.
            bundle.putString("DATASET_FILE", file);

            dialog.setArguments(bundle);
            return dialog;
        }

        //An instance of this dialog is already being displayed
        return null;
    }

    @SuppressLint({"InflateParams", "InlinedApi"})
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The key must match the one written in newInstance. An instance built with the default
        // constructor has no arguments, so this call fails with a null pointer.
        String currentFile = getArguments().getString("DATASET_FILE");

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());

        dialogBuilder.setCustomTitle(DialogViews.createTitleView(getActivity(), currentFile));

        //gets the menu layout
        View editMenuLayout = getActivity().getLayoutInflater().inflate(R.layout.fragment_file_contextual_menu, null);

        dialogBuilder.setView(editMenuLayout);

        // get a reference to the views
        loadButton = editMenuLayout.findViewById(R.id.fileSelectedLoadFileButton);
        // Every action is bound to the file name read above, which stays fixed for the lifetime of
        // this dialog.
        loadButton.setOnClickListener(new ConfigurationActionListener(this, currentFile));

        editButton = editMenuLayout.findViewById(R.id.fileSelectedEditFileButton);
        editButton.setOnClickListener(new EditDatasetListener(getActivity(), currentFile, this));

        duplicateButton = editMenuLayout.findViewById(R.id.fileSelectedDuplicateFileButton);
        // The same listener class serves duplicate and rename. Only the boolean differs: true here
        // and false on the rename button.
        duplicateButton.setOnClickListener(new ShowFileRenameDialogListener(getFragmentManager(), currentFile, true, this));

        exportOpenButton = editMenuLayout.findViewById(R.id.fileSelectedExportOpenFileButton);
        exportOpenButton.setOnClickListener(new ViewCsvAction(getActivity(), currentFile, this));

        exportSendButton = editMenuLayout.findViewById(R.id.fileSelectedExportSendFileButton);
        exportSendButton.setOnClickListener(new ShareCsvAction(getActivity(), currentFile, this));

        renameButton = editMenuLayout.findViewById(R.id.fileSelectedRenameFileButton);
        renameButton.setOnClickListener(new ShowFileRenameDialogListener(getFragmentManager(), currentFile, false, this));

        deleteButton = editMenuLayout.findViewById(R.id.fileSelectedDeleteFileButton);
        deleteButton.setOnClickListener(new ShowDeleteFileDialogListener(getFragmentManager(), currentFile, this));

        //Sets the buttons
        cancelButton = editMenuLayout.findViewById(R.id.fileSelectedCancelFileButton);
        // Cancel only dismisses. onDismiss then clears the single-instance flag.
        cancelButton.setOnClickListener(new DismissDialogFragmentOnClickListener(this));

        return dialogBuilder.create();
    }

    /**
     * Releases each button and drops its reference, because the fragment can outlive its view.
     * super is called only after every button has been released.
     */
    @Override
    public void onDestroyView() {
        VisualComponentDestroyer.destroyButton(this.loadButton);
        this.loadButton = null;

        VisualComponentDestroyer.destroyButton(this.editButton);
        this.editButton = null;

        VisualComponentDestroyer.destroyButton(this.renameButton);
        this.renameButton = null;

        VisualComponentDestroyer.destroyButton(this.duplicateButton);
        this.duplicateButton = null;

        VisualComponentDestroyer.destroyButton(this.exportOpenButton);
        this.exportOpenButton = null;

        VisualComponentDestroyer.destroyButton(this.exportSendButton);
        this.exportSendButton = null;

        VisualComponentDestroyer.destroyButton(this.deleteButton);
        this.deleteButton = null;

        VisualComponentDestroyer.destroyButton(this.cancelButton);
        this.cancelButton = null;

        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clearing the flag after super lets the next newInstance call return a dialog. Until this
        // runs, newInstance keeps returning null.
        super.onDismiss(dialog);
        //free the dialog
        FileContextualMenuDialog.sShowing.set(false);
    }
}
