/*
 * Removes one entry of the totals vector when a dialog button is pressed. It calls removeTotal on
 * the editing activity with a position captured at construction, and it ignores which button was
 * used.
 */
package app.deadlock.ui;

import android.content.DialogInterface;

import cs.fendefen.osalgorithmsimulator.controller.activity.DeadlockAvoidanceEditTotalsVectorActivity;

/**
 * Listener que borra un valor del vector de totales.
 */
public class TotalsVectorDeleteListener implements DialogInterface.OnClickListener
{
    /**
     * Activity en la que se lanza la acción.
     */
    private DeadlockAvoidanceEditTotalsVectorActivity activity;

    /**
     * Posición del elemento dentro de la lista.
     */
    private int position;

    /**
     * Constructor con parámetros del listener.
     * @param activity Activity en la que se lanza la acción
     * @param position Posición del elemento
     */
    public TotalsVectorDeleteListener(DeadlockAvoidanceEditTotalsVectorActivity activity, int position)
    {
        // The position is an index fixed at this point. If totals are removed or reordered before
        // the click, it refers to whatever entry then sits at that index.
        this.activity = activity;
        this.position = position;
    }

    /**
     * Método para realizar la acción al pulsar en el listener.
     * @param dialog Diálogo en el que se realiza la acción
     * @param which Elemento sobre el que se aplica la acción
     */
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The button index is ignored, so any button removes the same position. A null activity
        // makes the click do nothing.
        if (this.activity != null)
        {
            // The position is fixed when the listener is created, not read from the dialog.
            this.activity.removeTotal(this.position);
        }
    }
}
