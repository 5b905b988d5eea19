package app.deadlock.ui;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import cs.fendefen.osalgorithmsimulator.controller.activity.DeadlockAvoidanceConfigurationActivity;

/**
 * Listener de la acción de selección del fichero de configuración.
 */
public class ConfigurationActionListener implements View.OnClickListener
{
    /**
     * Diálogo desde el que se lanza la acción.
     */
    private DialogFragment dialog;

    /**
     * Nombre del fichero de configuración.
     */
    private String name;

    /**
     * Posición del nombre del fichero dentro del listado.
     */
    private int position;

    /**
     * Constructor con parámetros de la clase.
     * @param dialog Diálogo desde el que se lanza la acción.
     * @param name Nombre del fichero de configuración
     * @param position Posición del fichero dentro del listado de configuraciones
     */
    public ConfigurationActionListener(DialogFragment dialog, String name, int position)
    {
        this.dialog = dialog;
        this.name = name;
        this.position = position;
    }

    /**
     * Método para lanzar la acción asociada al listener.
     * @param view Vista seleccionada
     */
    @Override
    public void onClick(View view)
    {
        try
        {
            // The dialog must be non-null, since its activity is read here before any check. Only
            // a configuration activity receives the name and position.
            if (this.dialog.getActivity() instanceof DeadlockAvoidanceConfigurationActivity)
            {
                DeadlockAvoidanceConfigurationActivity activity = (DeadlockAvoidanceConfigurationActivity) this.dialog.getActivity();
                // The position is passed along with the name, so the activity knows which entry of
                // the listing was chosen.
                activity.setFileName(this.name, this.position);
            }
        }
        finally
        {
            // The dialog closes even if setFileName throws, and the exception still propagates
            // after dismissal.
            if (this.dialog != null)
            {
                this.dialog.dismiss();
            }
        }
    }
}
