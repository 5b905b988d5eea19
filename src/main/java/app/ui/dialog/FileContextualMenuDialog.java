/*
 * Shows the actions for one saved dataset file: load, edit, duplicate, rename, export-open,
 * export-send, delete and cancel. create() stores the name under "DATASET_FILE", and
 * onCreateDialog reads it back to use as the title. It then hands the name to every action
 * listener together with this fragment. onDestroyView releases all eight buttons, and the static
 * flag allows one menu at a time until onDismiss clears it.
 */
package app.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.dialog.action.ConfigurationActionListener;
import app.dialog.action.OpenPageEditorListener;
import app.dialog.action.ShareCsvDatasetAction;
import app.dialog.action.ViewCsvDatasetAction;
import app.dialog.action.ShowDeleteFileDialogListener;
import app.dialog.action.ShowRenameFileDialogListener;
import app.ui.dialog2.DialogViews;

import cs.fendefen.osalgorithmsimulator.R;

import java.util.concurrent.atomic.AtomicBoolean;

import fendefen.android.util.controller.listener.dialog.DismissDialogFragmentOnClickListener;
import fendefen.android.util.view.util.componentdestroyer.VisualComponentDestroyer;

/**
 * File contextual menu.
 */
public class FileContextualMenuDialog extends DialogFragment {

    /**
     * State of the dialog.
     */
    private static AtomicBoolean active = new AtomicBoolean(false);

    /**
     * Load button.
     */
    private Button loadButton;

    /**
     * Edit button.
     */
    private Button editButton;

    /**
     * Rename button.
     */
    private Button renameButton;

    /**
     * Duplicate button.
     */
    private Button duplicateButton;

    /**
     * Export/open button.
     */
    private Button exportOpenButton;

    /**
     * Export/Send button.
     */
    private Button exportSendButton;

    /**
     * Delete button.
     */
    private Button deleteButton;

    /**
     * Cancel button.
     */
    private Button cancelButton;

    /**
     * Builder method.
     * @param fileName File name.
     * @return Dialog with the given parameters.
     */
    public static FileContextualMenuDialog create(String fileName) {

        // Returns null while a file menu is already open, so the caller must null-check before
        // showing.
        if(active.compareAndSet(false, true)) {
            FileContextualMenuDialog instance = new FileContextualMenuDialog();
            Bundle args = new Bundle();

            // Add file name to arguments
            args.putString("DATASET_FILE", fileName);
            instance.setArguments(args);

            return instance;
        }
        else return null;
    }

    /**
     * The "DATASET_FILE" key here must match the one create() writes. Otherwise fileName is null
     * and that null reaches the title and every listener.
     */
    @Override
    @SuppressLint({"InflateParams", "InlinedApi"})
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Retrieve file name
        String fileName = this.getArguments().getString("DATASET_FILE");

        // Dialog builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());

        // File name as title
        View dialogTitle = DialogViews.createTitleView(this.getActivity(), fileName);
        builder.setCustomTitle(dialogTitle);

        // Inflate layout
        LayoutInflater inflater = this.getActivity().getLayoutInflater();
        // The null root is allowed because setView attaches the layout to the dialog. The
        // InflateParams suppression covers the lint warning.
        View dialogView = inflater.inflate(R.layout.fragment_file_contextual_menu, null);

        // Add view to the dialog
        builder.setView(dialogView);

        // Dialog actions
        loadButton = dialogView.findViewById(R.id.fileSelectedLoadFileButton);
        // Every action listener receives this fragment along with the file name. The three
        // Show...Dialog listeners take getFragmentManager() where the others take the activity.
        loadButton.setOnClickListener(new ConfigurationActionListener(this, fileName));

        editButton = dialogView.findViewById(R.id.fileSelectedEditFileButton);
        editButton.setOnClickListener(new OpenPageEditorListener(this.getActivity(), fileName, this));

        duplicateButton = dialogView.findViewById(R.id.fileSelectedDuplicateFileButton);
        // Duplicate and rename share ShowRenameFileDialogListener. The boolean alone separates
        // them: true here for duplicate, false for rename below.
        duplicateButton.setOnClickListener(
                new ShowRenameFileDialogListener(this.getFragmentManager(), fileName, true, this));

        exportOpenButton = dialogView.findViewById(R.id.fileSelectedExportOpenFileButton);
        // The two export buttons differ only in the action class; both get the activity, the file
        // name and this fragment.
        exportOpenButton.setOnClickListener(new ViewCsvDatasetAction(this.getActivity(), fileName, this));

        exportSendButton = dialogView.findViewById(R.id.fileSelectedExportSendFileButton);
        exportSendButton.setOnClickListener(new ShareCsvDatasetAction(this.getActivity(), fileName, this));

        renameButton = dialogView.findViewById(R.id.fileSelectedRenameFileButton);
        renameButton.setOnClickListener(
                new ShowRenameFileDialogListener(this.getFragmentManager(), fileName, false, this));

        deleteButton = dialogView.findViewById(R.id.fileSelectedDeleteFileButton);
        deleteButton.setOnClickListener(
                new ShowDeleteFileDialogListener(this.getFragmentManager(), fileName, this));

        cancelButton = dialogView.findViewById(R.id.fileSelectedCancelFileButton);
        // Cancel gets a listener holding this fragment. Dismissal in any form ends in onDismiss,
        // which frees the flag.
        cancelButton.setOnClickListener(new DismissDialogFragmentOnClickListener(this));

        return builder.create();
    }

    /**
     * Each of the eight buttons goes to destroyButton and is then nulled before
     * super.onDestroyView. This way the fragment keeps no reference to the views of a destroyed
     * layout.
     */
    @Override
    public void onDestroyView() {
        VisualComponentDestroyer.destroyButton(loadButton);
        loadButton = null;

        VisualComponentDestroyer.destroyButton(editButton);
        editButton = null;

        VisualComponentDestroyer.destroyButton(renameButton);
        renameButton = null;

        VisualComponentDestroyer.destroyButton(duplicateButton);
        duplicateButton = null;

        VisualComponentDestroyer.destroyButton(exportOpenButton);
        exportOpenButton = null;

        VisualComponentDestroyer.destroyButton(exportSendButton);
        exportSendButton = null;

        VisualComponentDestroyer.destroyButton(deleteButton);
        deleteButton = null;

        VisualComponentDestroyer.destroyButton(cancelButton);
        cancelButton = null;

        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the flag lets the next create() return a new menu. Without it, create() would
        // return null from then on.
        active.set(false);
    }
}
