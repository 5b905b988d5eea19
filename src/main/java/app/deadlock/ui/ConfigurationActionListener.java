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
     * Código del directorio que contiene el fichero.
     */
    private int directoryCode;

    /**
     * Constructor con parámetros de la clase.
     * @param dialog Diálogo desde el que se lanza la acción.
     * @param name Nombre del fichero de configuración
     * @param directoryCode Código del directorio que contiene el fichero
     */
    public ConfigurationActionListener(DialogFragment dialog, String name, int directoryCode)
    {
        this.dialog = dialog;
        this.name = name;
        this.directoryCode = directoryCode;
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
            // a configuration activity receives the name and directory code.
            if (this.dialog.getActivity() instanceof DeadlockAvoidanceConfigurationActivity)
            {
                DeadlockAvoidanceConfigurationActivity activity = (DeadlockAvoidanceConfigurationActivity) this.dialog.getActivity();
                // The directory code is passed along with the name, so the activity knows which of
                // its files was chosen.
                activity.setFileName(this.name, this.directoryCode);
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
