/*
 * Answers a dialog button by removing the resource name at a stored position through the resource
 * names editor. The position and the activity come from construction, and this listener never
 * dismisses the dialog itself.
 */
package app.deadlock.ui;

import android.content.DialogInterface;

import cs.fendefen.osalgorithmsimulator.controller.activity.DeadlockAvoidanceEditResourceNamesActivity;

/**
 * Listener que borra un nombre de recurso de la lista.
 */
public class ResourceNameDeleteListener implements DialogInterface.OnClickListener
{
    /**
     * Activity en la que se lanza la acción.
     */
    private DeadlockAvoidanceEditResourceNamesActivity activity;

    /**
     * Posición del recurso dentro de la lista.
     */
    private int position;

    /**
     * Constructor con parámetros del listener.
     * @param activity Activity en la que se lanza la acción
     * @param position Posición del recurso
     */
    public ResourceNameDeleteListener(DeadlockAvoidanceEditResourceNamesActivity activity, int position)
    {
        this.activity = activity;
        // The list must not be reordered between building this listener and the click, or a
        // different name is removed.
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
            this.activity.removeResourceName(this.position);
        }
    }
}
