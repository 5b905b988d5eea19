/*
 * Moves one entry of the totals vector one place down when a view is clicked, then closes the
 * dialog the click came from. The editing activity, the entry's position and the optional dialog
 * are captured at construction. onClick calls moveTotalDown on the activity with that position
 * first and dismisses the dialog second.
 */
package app.deadlock.ui;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import cs.fendefen.osalgorithmsimulator.controller.activity.DeadlockAvoidanceEditTotalsVectorActivity;

/**
 * Listener que baja un valor del vector de totales una posición en la lista.
 */
public class TotalsVectorMoveDownListener implements View.OnClickListener
{
    /**
     * Activity en la que se lanza la acción.
     */
    private DeadlockAvoidanceEditTotalsVectorActivity activity;

    /**
     * Posición dentro de la lista.
     */
    private int position;

    /**
     * Diálogo que se está realizando la acción de pulsar.
     */
    private DialogFragment dialog;

    /**
     * Constructor con parámetros del listener.
     * @param activity Activity en la que se lanza la acción
     * @param position Posición dentro de la lista
     * @param dialog Diálogo que se está tratando
     */
    public TotalsVectorMoveDownListener(DeadlockAvoidanceEditTotalsVectorActivity activity,
                                           int position, DialogFragment dialog)
    {
        // Only the dialog may be null here. The position is taken as given, so what happens for
        // the last entry, or for an out-of-range index, is left to moveTotalDown.
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
    }

    /**
     * Método para definir la acción al pulsar.
     * @param view Vista sobre la que se realiza un click
     */
    @Override
    public void onClick(View view)
    {
        // The activity must be non-null, because it is used without a check. Only the dialog may
        // be null.
        this.activity.moveTotalDown(this.position);
        // The move happens before the dialog closes. With a null dialog, the move still happens
        // and nothing is dismissed.
        if (this.dialog != null)
        {
            // Dismissing after the move means the dialog stays open if moveTotalDown throws, for
            // example when the activity is null.
            this.dialog.dismiss();
        }
    }
}
