/*
 * Shows a contextual menu of actions for one dataset file: load, edit, duplicate, open or send as
 * CSV, rename, delete and cancel. The file name comes through the fragment arguments under
 * DATASET_FILE, and onCreateDialog wires each button of the inflated layout to a listener; all but
 * cancel get the file name, and all of them get this fragment. onDestroyView tears the buttons
 * down and clears their fields, and onDismiss releases the static flag that newInstance uses to
 * allow only one menu at a time.
 */
package app.ui.dialog.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.sched.ui.open.ConfigurationLoadClickListener;
import app.sched.ui.open.OpenEditProcessesListener;
import app.sched.ui.open.ShareDatasetCsvListener;
import app.sched.ui.open.ViewDatasetCsvListener;
import app.sched.ui.open.ShowFileRenameDialogListener;
import app.sched.ui.open.ShowDeleteFileDialogListener;
import app.ui.dialog2.DialogViews;

import cs.fendefen.osalgorithmsimulator.R;

import java.util.concurrent.atomic.AtomicBoolean;

import fendefen.android.util.controller.listener.dialog.DismissDialogFragmentOnClickListener;
import fendefen.android.util.view.util.componentdestroyer.VisualComponentDestroyer;

public class FileMenuDialogFragment extends DialogFragment {

    private Button loadButton;
    private Button editButton;
    private Button renameButton;
    private Button duplicateButton;
    private Button exportOpenButton;
    private Button exportSendButton;
    private Button deleteButton;
    private Button cancelButton;

    /**
     * Shared by all instances; while true, newInstance returns null.
     */
    private static AtomicBoolean isShowing = new AtomicBoolean(false);

    /**
     * Returns a new instance of FileMenuDialogFragment, or null if one is already showing
     * @param fileName the dataset file the menu acts on
     */
    public static FileMenuDialogFragment newInstance(String fileName){
        // Atomically tests and sets the flag; callers get null while another menu is live and must
        // check for it.
        if(isShowing.compareAndSet(false, true)) {
            FileMenuDialogFragment fragment = new FileMenuDialogFragment();
            Bundle args = new Bundle();
            args.putString("DATASET_FILE", fileName);
            fragment.setArguments(args);
            return fragment;
        }
        return null;
    }

    @SuppressLint({"InflateParams", "InlinedApi"})
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String fileName = getArguments().getString("DATASET_FILE");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        TextView titleTextView = DialogViews.createTitleView(getActivity(), fileName);
        builder.setCustomTitle(titleTextView);
        // Inflated without a parent because the AlertDialog hosts the view; the fields below hold
        // its buttons until onDestroyView.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_file_contextual_menu,
                null);
        builder.setView(view);

        //Configure all the buttons
        loadButton = view.findViewById(R.id.fileSelectedLoadFileButton);
        loadButton.setOnClickListener(new ConfigurationLoadClickListener(this, fileName));
        editButton = view.findViewById(R.id.fileSelectedEditFileButton);
        editButton.setOnClickListener(new OpenEditProcessesListener(getActivity(), fileName, this));
        duplicateButton = view.findViewById(R.id.fileSelectedDuplicateFileButton);
        // Duplicate and rename share ShowFileRenameDialogListener and differ only by the boolean,
        // true here and false for rename; both also get getFragmentManager().
        duplicateButton.setOnClickListener(new ShowFileRenameDialogListener(getFragmentManager(),
                fileName, true, this));
        exportOpenButton = view.findViewById(R.id.fileSelectedExportOpenFileButton);
        exportOpenButton.setOnClickListener(new ViewDatasetCsvListener(getActivity(), fileName,
                this));
        exportSendButton = view.findViewById(R.id.fileSelectedExportSendFileButton);
        exportSendButton.setOnClickListener(new ShareDatasetCsvListener(getActivity(), fileName,
                this));
        renameButton = view.findViewById(R.id.fileSelectedRenameFileButton);
        renameButton.setOnClickListener(new ShowFileRenameDialogListener(getFragmentManager(),
                fileName, false, this));
        deleteButton = view.findViewById(R.id.fileSelectedDeleteFileButton);
        deleteButton.setOnClickListener(new ShowDeleteFileDialogListener(getFragmentManager(), fileName, this));
        cancelButton = view.findViewById(R.id.fileSelectedCancelFileButton);
        // Cancel's listener gets only this fragment, not the file name.
        cancelButton.setOnClickListener(new DismissDialogFragmentOnClickListener(this));

        return builder.create();
    }


    @Override
    public void onDestroyView() {
        //Destroy all the buttons of this
        VisualComponentDestroyer.destroyButton(loadButton);
        // Each button goes to VisualComponentDestroyer and then has its field set to null, so the
        // fragment keeps no reference to the views of a layout that is being torn down.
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
        // Releases the flag so newInstance can build the next menu.
        isShowing.set(false);
    }

}
