/*
 * Builds the dialog for creating a process or editing an existing one, with a text field for the
 * application and two seek bars for the PID and the size. When newInstance gets a reference index
 * it is stored in the arguments, and onCreateDialog uses it to fetch the process from the host
 * activity and preload the controls; without one the controls start at their lowest values. The
 * create button hands the seek bars, the text field and the index, null for a new process, to
 * SaveProcessListener, and cancel hands the text field to DismissKeyboardListener. A static flag
 * allows only one instance at a time until onDismiss clears it.
 */
package app.ui.dialog.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.model.ProcessSize;
import app.ui.action.DismissKeyboardListener;
import app.sched.ui.open.SaveProcessListener;
import app.ui.dialog2.DialogViews;

import cs.fendefen.osalgorithmsimulator.R;
import cs.fendefen.osalgorithmsimulator.controller.activity.ContiguousMemoryAllocationEditProcessesActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import fendefen.android.util.controller.listener.seekbar.ChangeValueOnSeekBarChangeListener;
import fendefen.android.util.controller.listener.seekbar.DecreaseValueOfSeekBarOnClickListener;
import fendefen.android.util.controller.listener.seekbar.IncreaseValueOfSeekBarOnClickListener;

public class CreateProcessDialogFragment extends DialogFragment {

    private EditText appEditText;

    private SeekBar sizeSeekBar;
    private TextView sizeTextView;
    private ImageButton sizeDecreaseButton;
    private ImageButton sizeIncreaseButton;

    private SeekBar pidSeekBar;
    private TextView pidTextView;
    private ImageButton pidDecreaseButton;
    private ImageButton pidIncreaseButton;

    /**
     * Shared by all instances; set by newInstance and cleared in onDismiss.
     */
    private static AtomicBoolean isShowing = new AtomicBoolean(false);

    /**
     * Returns a new instance of CreateProcessDialogFragment, or null if one is already showing
     */
    public static CreateProcessDialogFragment newInstance(Integer referenceIndex){
        if(isShowing.compareAndSet(false, true)) {
            CreateProcessDialogFragment fragment = new CreateProcessDialogFragment();
            Bundle args = new Bundle();
            // A null index leaves the key out entirely, which is how onCreateDialog tells creation
            // from editing.
            if(referenceIndex != null)
                args.putInt("referenceIndex", referenceIndex);
            fragment.setArguments(args);
            return fragment;
        }
        return null;
    }

    @SuppressLint({"InflateParams", "InlinedApi"})
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Integer referenceIndex = null;
        ProcessSize processToEdit = null;//Only set when editing an existing process
        // The host activity must be a ContiguousMemoryAllocationEditProcessesActivity, or the cast
        // throws ClassCastException.
        if(getArguments().containsKey("referenceIndex")) {
            referenceIndex = getArguments().getInt("referenceIndex");
            processToEdit = ((ContiguousMemoryAllocationEditProcessesActivity)getActivity()).getProcess(referenceIndex);
        }

        // Inflated with a null parent because the AlertDialog hosts the view, which is what the
        // InflateParams lint suppression covers.
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.fragment_create_process_memory, null);

        //Configure the proper view to the alert dialog
        pidSeekBar = dialogView.findViewById(R.id.createProcessMemoryPidSeekBar);
        pidTextView = dialogView.findViewById(R.id.createProcessMemoryPidTextView);
        pidDecreaseButton = dialogView.findViewById(R.id.createProcessMemoryPidDecreaseButton);
        pidIncreaseButton = dialogView.findViewById(R.id.createProcessMemoryPidIncreaseButton);

        // Progress 0 to 1023 maps to PID 1 to 1024: the shown value is progress + 1, so editing a
        // process with PID 5 sets progress 4.
        pidSeekBar.setMax(1023);
        if(processToEdit != null)
            pidSeekBar.setProgress(processToEdit.getPid()-1);
        else pidSeekBar.setProgress(0);
        // Each step button is enabled only while the seek bar can still move that way: at progress
        // 0 decrease is off, at 1023 increase is off.
        pidDecreaseButton.setEnabled(pidSeekBar.getProgress()>0);
        pidIncreaseButton.setEnabled(pidSeekBar.getProgress() < pidSeekBar.getMax());
        pidTextView.setText(getString(R.string.process_pid) + " "
                +String.valueOf(pidSeekBar.getProgress() + 1));

        // The label resource and the 1 passed to each listener are the same label and +1 offset
        // used for the initial text above.
        pidSeekBar.setOnSeekBarChangeListener(new ChangeValueOnSeekBarChangeListener(
                R.string.process_pid, 1, pidTextView,
                pidDecreaseButton, pidIncreaseButton));
        pidDecreaseButton.setOnClickListener(new DecreaseValueOfSeekBarOnClickListener(
                R.string.process_pid, 1, pidTextView, pidSeekBar, pidDecreaseButton,
                pidIncreaseButton));
        pidIncreaseButton.setOnClickListener(new IncreaseValueOfSeekBarOnClickListener(
                R.string.process_pid, 1, pidTextView, pidSeekBar, pidDecreaseButton,
                pidIncreaseButton));

        appEditText = dialogView.findViewById(R.id.createProcessMemoryAppEditText);
        if(processToEdit != null)
            appEditText.setText(processToEdit.getApplication());
        // Collected so the cancel button's DismissKeyboardListener receives the text field.
        List<EditText> listOfEditText = new ArrayList<>();
        listOfEditText.add(appEditText);

        sizeSeekBar = dialogView.findViewById(R.id.createProcessMemorySizeSeekBar);
        sizeTextView = dialogView.findViewById(R.id.createProcessMemorySizeTextView);
        sizeDecreaseButton = dialogView.findViewById(R.id.createProcessMemorySizeDecreaseButton);
        sizeIncreaseButton = dialogView.findViewById(R.id.createProcessMemorySizeIncreaseButton);

        // Same mapping as the PID bar: progress 0 to 1023 shows sizes 1 to 1024, so a stored size
        // of 1 gives progress 0.
        sizeSeekBar.setMax(1023);
        if(processToEdit != null)
            sizeSeekBar.setProgress(processToEdit.getSize()-1);
        else sizeSeekBar.setProgress(0);
        sizeDecreaseButton.setEnabled(sizeSeekBar.getProgress()>0);
        sizeIncreaseButton.setEnabled(sizeSeekBar.getProgress() < sizeSeekBar.getMax());
        sizeTextView.setText(getString(R.string.process_size) + " "
                +String.valueOf(sizeSeekBar.getProgress() + 1));

        sizeSeekBar.setOnSeekBarChangeListener(new ChangeValueOnSeekBarChangeListener(
                R.string.process_size, 1, sizeTextView,
                sizeDecreaseButton, sizeIncreaseButton));
        sizeDecreaseButton.setOnClickListener(new DecreaseValueOfSeekBarOnClickListener(
                R.string.process_size, 1, sizeTextView, sizeSeekBar, sizeDecreaseButton,
                sizeIncreaseButton));
        sizeIncreaseButton.setOnClickListener(new IncreaseValueOfSeekBarOnClickListener(
                R.string.process_size, 1, sizeTextView, sizeSeekBar, sizeDecreaseButton,
                sizeIncreaseButton));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogView);
        builder.setCustomTitle(DialogViews.createTitleViewFromResource(getActivity(), R.string.dialog_create_process));
        // referenceIndex is null here when creating, and the index from the arguments when
        // editing.
        builder.setPositiveButton(R.string.btn_create,
                new SaveProcessListener((ContiguousMemoryAllocationEditProcessesActivity)getActivity(),
                        pidSeekBar, appEditText, sizeSeekBar, referenceIndex));
        builder.setNegativeButton(R.string.btn_cancel, new DismissKeyboardListener(listOfEditText));
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Releases the flag so newInstance can create the next dialog.
        isShowing.set(false);
    }
}
