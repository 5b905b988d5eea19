/*
 * Shares sample data and dialog helpers among the deadlock avoidance tests. MAXIMUM and ALLOCATED
 * hold the matrices SampleData builds, and seed writes every sample file. The dialog and click
 * helpers find a shown dialog by its class-name tag, press its buttons and idle the main looper
 * after each press.
 */
package cs.fendefen.osalgorithmsimulator.controller.activity;

import static cs.fendefen.osalgorithmsimulator.controller.activity.Screens.idle;
import android.content.Context;
import app.sample.data.SampleData;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;


/**
 * The five deadlock avoidance sample files as InitActivity writes them (the data of
 * app.sample.data.SampleData), and small helpers the deadlock avoidance tests share.
 */
final class DeadlockAvoidanceSamples {

    static final List<List<Integer>> MAXIMUM = SampleData.createMaximumMatrix();
    static final List<List<Integer>> ALLOCATED = SampleData.createAllocationMatrix();

    private DeadlockAvoidanceSamples() {
    }

    static void seed(Context context) {
        Screens.writeSamples();
    }

    /**
     * The AlertDialog of the shown dialog fragment of that class, tagged with its class name.
     */
    static AlertDialog dialog(FragmentActivity activity, Class<? extends DialogFragment> dialogClass) {
        // Throws NullPointerException when no fragment carries the tag, so call it only while the
        // dialog is shown.
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(dialogClass.getName());
        return (AlertDialog) fragment.getDialog();
    }

    static void clickPositive(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling lets the work the click posts run before the test checks its outcome.
        idle();
    }

    static void click(AlertDialog dialog, int buttonId) {
        dialog.findViewById(buttonId).performClick();
        idle();
    }
}
