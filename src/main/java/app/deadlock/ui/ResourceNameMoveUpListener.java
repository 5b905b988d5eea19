/*
 * Moves the resource name at a stored position one place up through the resource names editor,
 * then closes the DialogFragment the click came from. As a View listener it reacts to a view
 * inside that fragment, not to a dialog button, so it dismisses the fragment itself.
 */
package app.deadlock.ui;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import cs.fendefen.osalgorithmsimulator.controller.activity.DeadlockAvoidanceEditResourceNamesActivity;

/**
 * Listener que sube un nombre de recurso una posición en la lista.
 */
public class ResourceNameMoveUpListener implements View.OnClickListener
{
    /**
     * Activity en la que se está realizando la acción.
     */
    private DeadlockAvoidanceEditResourceNamesActivity activity;

    /**
     * Posición de la lista de recursos en la que se realiza la acción.
     */
    private int position;

    /**
     * Diálogo de indicación sobre el que se está realizando la acción.
     */
    private DialogFragment dialog;

    /**
     * Constructor con parámetros del listener.
     * @param activity Activity en la que se lanza la activity
     * @param position Posición dentro del conjunto de nombres de recursos
     * @param dialog Diálogo de indicación de datos
     */
    public ResourceNameMoveUpListener(DeadlockAvoidanceEditResourceNamesActivity activity,
                                            int position, DialogFragment dialog)
    {
        this.activity = activity;
        // Nothing here checks the position; position 0, which has nothing above it, is left for
        // moveResourceNameUp to handle.
        this.position = position;
        this.dialog = dialog;
    }

    /**
     * Método para realizar la acción abstracta de la clase.
     * @param view Vista sobre la que se realiza un click
     */
    @Override
    public void onClick(View view)
    {
        // The activity must be non-null, because it is used without a check. Only the dialog may
        // be null.
        this.activity.moveResourceNameUp(this.position);
        // The move happens before the dialog closes. With a null dialog, the move still happens
        // and nothing is dismissed.
        if (this.dialog != null)
        {
            // dismiss runs whenever moveResourceNameUp returns normally, whatever it did with the
            // position.
            this.dialog.dismiss();
        }
    }
}
