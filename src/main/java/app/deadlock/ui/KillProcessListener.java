/*
 * Handles a click in a process's menu on the simulation screen. It asks the activity to run one
 * step for the process at a stored position, then closes the menu dialog. Activity, position and
 * dialog are fixed at construction, so one instance serves one process row and one dialog.
 */
package app.deadlock.ui;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import cs.fendefen.osalgorithmsimulator.controller.activity.DeadlockAvoidanceAlgorithmSimulationActivity;

/**
 * Listener que termina un proceso de la simulación desde su menú.
 */
public class KillProcessListener implements View.OnClickListener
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
    public KillProcessListener(DeadlockAvoidanceAlgorithmSimulationActivity activity,
                                     int position, DialogFragment dialog)
    {
        // Nothing is checked here; onClick itself tolerates a null activity or dialog.
        this.activity = activity;
        // The position is not checked again at click time, so it must still point at the same
        // process when the step runs.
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
        // A null activity skips the step, but the dialog below is still dismissed.
        if (this.activity != null)
        {
            // The step for this process runs with both flags false. ShowResourceRequestListener
            // asks for a resource request at the same position instead.
            this.activity.executeProcessStep(this.position, false, false);
        }
        if (this.dialog != null)
        {
            // The dialog is dismissed only after the step has run.
            this.dialog.dismiss();
        }
    }

}
