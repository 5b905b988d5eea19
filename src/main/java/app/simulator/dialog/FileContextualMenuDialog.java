package app.simulator.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.deadlock.ui.ConfigurationActionListener;
import app.deadlock.ui.OpenMatrixEditorClickListener;
import app.deadlock.ui.OpenProcessNamesClickListener;
import app.deadlock.ui.OpenResourceNamesClickListener;
import app.deadlock.ui.OpenTotalsVectorClickListener;
import app.deadlock.ui.ShareAllocatedCsvAction;
import app.deadlock.ui.ShareAllocatedCsvDialogAction;
import app.deadlock.ui.ShareMaximumCsvAction;
import app.deadlock.ui.ShareMaximumCsvDialogAction;
import app.deadlock.ui.ShareProcessNamesCsvAction;
import app.deadlock.ui.ShareProcessNamesCsvDialogAction;
import app.deadlock.ui.ShareResourceNamesCsvAction;
import app.deadlock.ui.ShareResourceNamesCsvDialogAction;
import app.deadlock.ui.ShareTotalsCsvAction;
import app.deadlock.ui.ShareTotalsCsvDialogAction;
import app.deadlock.ui.ShowDeleteFileDialogListener;
import app.deadlock.ui.ShowFileRenameDialogListener;
import app.ui.dialog2.DialogViews;

import cs.fendefen.osalgorithmsimulator.R;

import java.util.concurrent.atomic.AtomicBoolean;

import fendefen.android.util.controller.listener.dialog.DismissDialogFragmentOnClickListener;
import fendefen.android.util.view.util.componentdestroyer.VisualComponentDestroyer;

/**
 * {@link DialogFragment} that shows a contextual menu when a file from any directory is selected.
 */
public class FileContextualMenuDialog extends DialogFragment {

    /**
     * Atomic {@link Boolean} to save the state of the dialog.
     */
    private static AtomicBoolean isShowing = new AtomicBoolean(false);

    /**
     * {@link Button} to load the selected file.
     */
    private Button loadButton;

    /**
     * {@link Button} to edit the selected file.
     */
    private Button editButton;

    /**
     * {@link Button} to rename the selected file.
     */
    private Button renameButton;

    /**
     * {@link Button} to duplicate the selected file.
     */
    private Button duplicateButton;

    /**
     * {@link Button} to export and open the selected file.
     */
    private Button exportOpenButton;

    /**
     * {@link Button} to export and send the selected file.
     */
    private Button exportSendButton;

    /**
     * {@link Button} to delete the file.
     */
    private Button deleteButton;

    /**
     * {@link Button} to cancel the dialog.
     */
    private Button cancelButton;

    /**
     * Requests the creation of {@link DialogFragment}
     *
     * @param filename      Name of the selected file.
     * @param directoryCode Code of the directory that holds the file.
     *
     * @return {@link FileContextualMenuDialog} to show
     */
    public static FileContextualMenuDialog newInstance(final String filename, final int
            directoryCode) {
        // Return {@link null} if there is a currently running FileContextualMenuDialog
        if (!isShowing.compareAndSet(false, true)) {
            // The flag stays set until onDismiss, so selecting another file while this menu is up
            // returns null. Callers must check for null and show the returned fragment.
            return null;
        }

        // Create a new instance of FileContextualMenu
        final FileContextualMenuDialog fragment = new FileContextualMenuDialog();

        // Add arguments to create the dialog
        final Bundle args = new Bundle();
        // These keys must match the ones read in onCreateDialog. If they do not, getString gives
        // null and getInt gives 0.
        args.putString("DATASET_FILE", filename);
        args.putInt("DATASET_DIRECTORY", directoryCode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The button layout is inflated with a null parent because the AlertDialog attaches it through
     * setView.
     */
    @SuppressLint({"InflateParams", "InlinedApi"})
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Get filename and directory code
        final String filename = this.getArguments().getString("DATASET_FILE");
        final int directoryCode = this.getArguments().getInt("DATASET_DIRECTORY");

        // Create a Dialog Builder
        final AlertDialog.Builder builder =
                new AlertDialog.Builder(this.getActivity());
        // Set the title for the dialog, which shows the selected filename
        builder.setCustomTitle(DialogViews.createTitleView(this.getActivity(), filename));

        // Inflate custom layout for buttons
        final View view =
                this.getActivity().getLayoutInflater().inflate(R.layout.fragment_file_contextual_menu, null);
        builder.setView(view);

        // Load file button listener
        this.loadButton = (Button) view
                .findViewById(R.id.fileSelectedLoadFileButton);
        // The load listener gets this fragment for every directory code, and no switch is
        // involved.
        this.loadButton.setOnClickListener(new ConfigurationActionListener(this, filename,
                directoryCode));

        // Edit file button
        this.editButton = (Button) view
                .findViewById(R.id.fileSelectedEditFileButton);
        // directoryCode selects the editor. Codes 4 and 5 both open the matrix editor, with the
        // flag true and false respectively. Codes 3, 2 and 1 each have their own listener, and any
        // other code leaves the button without a click listener.
        switch (directoryCode) {
            case 4: {
                this.editButton.setOnClickListener(new OpenMatrixEditorClickListener(
                        this.getActivity(), filename, true, this));
                break;
            }
            case 5: {
                this.editButton.setOnClickListener(new OpenMatrixEditorClickListener(
                        this.getActivity(), filename, false, this));
                break;
            }
            case 3: {
                this.editButton.setOnClickListener(new OpenTotalsVectorClickListener(this.getActivity(),
                        filename, this));
                break;
            }
            case 2: {
                this.editButton.setOnClickListener(new OpenProcessNamesClickListener(
                        this.getActivity(), filename, this));
                break;
            }
            case 1: {
                this.editButton.setOnClickListener(new OpenResourceNamesClickListener(
                        this.getActivity(), filename, this));
                break;
            }
        }

        // Duplicate button listener
        this.duplicateButton = (Button) view
                .findViewById(R.id.fileSelectedDuplicateFileButton);
        // Duplicate and rename share ShowFileRenameDialogListener. The boolean true here selects
        // duplicate, and the false passed for rename selects renaming.
        this.duplicateButton.setOnClickListener(new ShowFileRenameDialogListener(this
                .getFragmentManager(), filename, directoryCode, true, this));

        // Export and open file button
        this.exportOpenButton =
                (Button) view.findViewById(R.id.fileSelectedExportOpenFileButton);
        // This switch uses the same codes as the edit switch. An unlisted code leaves this button
        // with no click listener.
        switch (directoryCode) {
            case 4: {
                this.exportOpenButton
                        .setOnClickListener(new ShareMaximumCsvDialogAction(this.getActivity(),
                                filename, this));
                break;
            }
            case 5: {
                this.exportOpenButton.setOnClickListener(new ShareAllocatedCsvDialogAction(this
                        .getActivity(), filename, this));
                break;
            }
            case 3: {
                this.exportOpenButton.setOnClickListener(new ShareTotalsCsvDialogAction(this.getActivity(),
                        filename, this));
                break;
            }
            case 2: {
                this.exportOpenButton.setOnClickListener(new ShareProcessNamesCsvDialogAction(this
                        .getActivity(), filename, this));
                break;
            }
            case 1: {
                this.exportOpenButton.setOnClickListener(new ShareResourceNamesCsvDialogAction(this.getActivity
                        (), filename, this));
                break;
            }
        }

        // Export and send file button
        this.exportSendButton =
                (Button) view.findViewById(R.id.fileSelectedExportSendFileButton);
        // For the same code, the listener here differs from the one in the open-export switch. A
        // new directory code needs a case in all three switches, or the button stays inert.
        switch (directoryCode) {
            case 4: {
                this.exportSendButton
                        .setOnClickListener(new ShareMaximumCsvAction(this.getActivity(),
                                filename, this));
                break;
            }
            case 5: {
                this.exportSendButton.setOnClickListener(new ShareAllocatedCsvAction(this.getActivity(),
                        filename, this));
                break;
            }
            case 3: {
                this.exportSendButton.setOnClickListener(new ShareTotalsCsvAction(this
                        .getActivity(), filename, this));
                break;
            }
            case 2: {
                this.exportSendButton.setOnClickListener(new ShareProcessNamesCsvAction(this
                        .getActivity(), filename, this));
                break;
            }
            case 1: {
                this.exportSendButton.setOnClickListener(new ShareResourceNamesCsvAction(this.getActivity()
                        , filename, this));
                break;
            }
        }

        // Rename button listener
        this.renameButton =
                (Button) view.findViewById(R.id.fileSelectedRenameFileButton);
        this.renameButton.setOnClickListener(new ShowFileRenameDialogListener(this
                .getFragmentManager(), filename, directoryCode, false, this));

        // Delete button listener
        this.deleteButton =
                (Button) view.findViewById(R.id.fileSelectedDeleteFileButton);
        // Delete goes through ShowDeleteFileDialogListener with the same file name and directory code
        // as the other actions.
        this.deleteButton.setOnClickListener(new ShowDeleteFileDialogListener(this
                .getFragmentManager(), filename, directoryCode, this));

        // Cancel button listener
        this.cancelButton =
                (Button) view.findViewById(R.id.fileSelectedCancelFileButton);
        // Cancel is a button in the inflated layout, not a builder button, so it is wired to this
        // fragment directly.
        this.cancelButton.setOnClickListener(
                new DismissDialogFragmentOnClickListener(this));

        // Create the AlertDialog object and return it
        return builder.create();
    }

    @Override
    public void onDestroyView() {
        // Each button is released and its field nulled before super.onDestroyView, so the fragment
        // holds no view references once its view is gone. onCreateDialog assigns them again if the
        // dialog is rebuilt.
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
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        // The flag is reset after super.onDismiss. This is the only place it returns to false,
        // letting the menu open for another file.
        isShowing.set(false);
    }
}
