/*
 * Forwards a click to the deadlock-avoidance simulation activity so that it shows the resource
 * request of the process at a fixed position, then closes the dialog the click came from. The
 * activity, position and dialog are captured once at construction. onClick calls the activity
 * first and dismisses the dialog second, and each step is skipped on its own when its object is
 * null.
 */
package app.deadlock.ui;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import cs.fendefen.osalgorithmsimulator.controller.activity.DeadlockAvoidanceAlgorithmSimulationActivity;

/**
 * Listener que muestra la petición de recursos de un proceso de la simulación.
 */
public class ShowResourceRequestListener implements View.OnClickListener
{
    /**
     * Activity en la que se lanza la acción.
     */
    private DeadlockAvoidanceAlgorithmSimulationActivity activity;

    /**
     * Posición del proceso dentro de la lista de procesos.
     */
    private int position;

    /**
     * Diálogo que se está realizando la acción de pulsar.
     */
    private DialogFragment dialog;

    /**
     * Constructor con parámetros del listener.
     * @param activity Activity en la que se lanza la acción
     * @param position Posición del proceso dentro de la lista de procesos
     * @param dialog Diálogo que se está tratando
     */
    public ShowResourceRequestListener(DeadlockAvoidanceAlgorithmSimulationActivity activity,
                                    int position, DialogFragment dialog)
    {
        // The position is stored with no range check and only read in onClick, where it is passed
        // straight to showResourceRequest. It must therefore still match the process list when the
        // click happens.
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
    }

    /**
     * Método para definir la acción al pulsar en el listener.
     * @param view Vista sobre la que se realiza un click
     */
    @Override
    public void onClick(View view)
    {
        // A null activity skips the request, but the dialog below is still dismissed.
        if (this.activity != null)
        {
            // This shows the resource request for the process at this position. The kill
            // listener runs executeProcessStep instead.
            this.activity.showResourceRequest(this.position);
        }
        // This check is independent of the activity check above, so a null activity with a
        // non-null dialog still closes the dialog.
        if (this.dialog != null)
        {
            // The dialog closes after the request screen has been asked for.
            this.dialog.dismiss();
        }
    }

}
