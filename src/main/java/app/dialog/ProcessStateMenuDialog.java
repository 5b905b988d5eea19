/*
 * Shows a context menu for one process of the running CPU scheduling simulation, offering to wake
 * or pause it, kill it, or close the menu. newInstance stores the process index in the arguments,
 * and onCreateDialog reads it back and asks the hosting simulation activity for that process. The
 * process's status decides which listeners are attached and which buttons are disabled. A static
 * flag shared by every instance is set by newInstance and cleared by onDismiss, so a second menu
 * can't be created while one is pending or shown.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import app.model.ExtendedProcess;
import app.model.ProcessStatus;
import app.sched.ui.action.SetProcessReadyListener;
import app.sched.ui.action.SetProcessWaitingListener;
import app.sched.ui.action.SetProcessDeadListener;
import app.ui.dialog2.DialogViews;

import cs.fendefen.osalgorithmsimulator.R;
import cs.fendefen.osalgorithmsimulator.controller.activity.CpuSchedulingAlgorithmSimulationActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import fendefen.android.util.controller.listener.dialog.DismissDialogFragmentOnClickListener;
import fendefen.android.util.view.util.buttonimage.ButtonImageUtil;
import fendefen.android.util.view.util.componentdestroyer.VisualComponentDestroyer;

public class ProcessStateMenuDialog extends DialogFragment {
    //Indicates if an instance of this dialog is currently being displayed
    //this ensures that the dialog is shown only once.
    private static AtomicBoolean sShowing = new AtomicBoolean(false);

    //Buttons that can be seen in this dialog
    private Button playPauseButton;
    private Button killButton;
    private Button cancelButton;

    /**
     * Returns null while the flag is set, so callers must check the result before calling show;
     * for example, a second call made before the first menu is dismissed yields null.
     */
    public static ProcessStateMenuDialog newInstance(int item) {
        //only returns this dialog if it isn't being displayed.
        if (sShowing.compareAndSet(false, true)) {
            ProcessStateMenuDialog dialog = new ProcessStateMenuDialog();

            Bundle bundle = new Bundle();
            bundle.putInt("processIndex", item);

            dialog.setArguments(bundle);
            return dialog;
        }

        //An instance of this dialog is already being displayed
        return null;
    }

    @SuppressWarnings("ResourceType")
    @SuppressLint({"InflateParams", "InlinedApi"})
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int index = getArguments().getInt("processIndex");
        // The cast requires the host to be CpuSchedulingAlgorithmSimulationActivity; any other
        // activity throws ClassCastException here.
        CpuSchedulingAlgorithmSimulationActivity activity = (CpuSchedulingAlgorithmSimulationActivity) getActivity();
        // The index from the arguments must be valid for the activity's process list, since the
        // process status drives every button below.
        ExtendedProcess p = activity.getProcess(index);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setCustomTitle(DialogViews.createTitleView(activity, getString(R.string.process, index)));

        //gets the menu layout
        View itemMenuLayout = getActivity().getLayoutInflater().inflate(R.layout.fragment_process_state_contextual_menu, null);

        dialogBuilder.setView(itemMenuLayout);

        // get reference to the views
        playPauseButton = itemMenuLayout.findViewById(R.id.processStateSelectedPlayPauseButton);

        // A WAITING process gets a wake-up button that makes it READY, with a play icon and
        // wake-up text. A READY process gets a pause button that makes it WAITING, with the pause
        // icon and the layout's own text.
        if (ProcessStatus.WAITING.equals(p.getStatus())) {
            playPauseButton.setOnClickListener(new SetProcessReadyListener(activity, index, this));

            playPauseButton.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getActivity(), R.mipmap.ic_action_play), null, null);
            //Set the text
            playPauseButton.setText(R.string.btn_wake_up);
        } else if (ProcessStatus.READY.equals(p.getStatus())) {
            playPauseButton.setOnClickListener(new SetProcessWaitingListener(activity, index, this));

            playPauseButton.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getActivity(), R.mipmap.ic_action_pause), null, null);
        } else {
            //The process can't be paused nor woken up: disable the button

            playPauseButton.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getActivity(), R.mipmap.ic_action_pause), null, null);

            // Any other status, EXECUTING included, keeps the pause icon but gets no listener, and
            // the button is disabled through ButtonImageUtil.
            ButtonImageUtil.setButtonEnabled(activity, false, playPauseButton, 0, R.mipmap.ic_action_pause, 0, 0);
        }

        killButton = itemMenuLayout.findViewById(R.id.processStateSelectedKillButton);
        // Kill is offered only for READY, EXECUTING or WAITING processes; any other status gets a
        // disabled button showing the discard icon.
        if (ProcessStatus.READY.equals(p.getStatus())
                || ProcessStatus.EXECUTING.equals(p.getStatus())
                || ProcessStatus.WAITING.equals(p.getStatus())) {
            killButton.setOnClickListener(new SetProcessDeadListener(activity, index, this));

        } else {
            //The process can't be killed: disable the button
            ButtonImageUtil.setButtonEnabled(activity, false, killButton, 0, R.mipmap.ic_action_discard, 0, 0);
        }

        cancelButton = itemMenuLayout.findViewById(R.id.processStateSelectedCancelFileButton);
        // Cancel only dismisses the dialog, which runs onDismiss and clears the shared flag.
        cancelButton.setOnClickListener(new DismissDialogFragmentOnClickListener(this));

        return dialogBuilder.create();
    }

    @Override
    public void onDestroyView() {
        // Each button is released and its reference dropped when the view goes away.
        VisualComponentDestroyer.destroyButton(this.playPauseButton);
        this.playPauseButton = null;

        VisualComponentDestroyer.destroyButton(this.killButton);
        this.killButton = null;

        VisualComponentDestroyer.destroyButton(this.cancelButton);
        this.cancelButton = null;

        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clearing the flag after dismissal lets the next newInstance call return a new dialog
        // instead of null.
        super.onDismiss(dialog);
        //free this dialog
        ProcessStateMenuDialog.sShowing.set(false);
    }
}
