/*
 * Opens the totals vector editor from a click and passes the chosen file name as an Intent extra.
 * It then closes the dialog that offered the choice, if there is one. The one-argument constructor
 * leaves the name and the dialog unset; the three-argument one carries both.
 */
package app.deadlock.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import cs.fendefen.osalgorithmsimulator.controller.activity.DeadlockAvoidanceEditTotalsVectorActivity;

/**
 * Listener para la apertura de la interfaz {@link DeadlockAvoidanceEditTotalsVectorActivity}.
 */
public class OpenTotalsVectorClickListener implements View.OnClickListener
{
    /**
     * Contexto en el que se está ejecutando la aplicación.
     */
    private Context context;

    /**
     * Nombre del fichero que se ha seleccionado.
     */
    private String fileName;

    /**
     * Interfaz en la que se ha realizado la acción para abrir un nuevo fichero.
     */
    private DialogFragment dialog;

    /**
     * Constructor con parámetros del listener.
     * @param context Contexto de la aplicación
     */
    public OpenTotalsVectorClickListener(Context context)
    {
        // Without a file name or dialog, the editor opens with a null "fileName" extra and no
        // dialog is dismissed afterwards.
        this(context, null, null);
    }

    /**
     * Constructor con parámetros del listener.
     * @param context Contexto de la aplicación
     * @param fileName Nombre del fichero seleccionado
     * @param dialog Interfaz en la que se ha pulsado
     */
    public OpenTotalsVectorClickListener(Context context, String fileName, DialogFragment dialog)
    {
        // The context builds the Intent and starts the activity, so it must be non-null; the name
        // and the dialog may be null.
        this.context = context;
        this.fileName = fileName;
        this.dialog = dialog;
    }

    /**
     * Método para realizar la acción al pulsar.
     * @param view Vista sobre la que se realiza un click
     */
    @Override
    public void onClick(View view)
    {
        // An explicit Intent names the editor class, so only that activity can receive it.
        Intent intent = new Intent(this.context, DeadlockAvoidanceEditTotalsVectorActivity.class);
        // The name travels as the "fileName" extra, so any reader must use the same key. A null
        // name is stored as a null value.
        intent.putExtra("fileName", this.fileName);
        // startActivity only requests the launch. The editor is created after this handler
        // returns, so the dismissal below runs before the editor appears.
        this.context.startActivity(intent);
        // The dialog is optional, and it is dismissed only after the new activity has been
        // requested.
        if (this.dialog != null)
        {
            this.dialog.dismiss();
        }
    }

}
