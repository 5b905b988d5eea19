/*
 * Opens a CreateResourceNameDialog for an optional resource index when its view is clicked, and
 * can also close the dialog the click came from. The three constructors chain down to the last
 * one, so every instance holds a fragment manager, a nullable index and a nullable source dialog.
 * onClick reads them in that order: it builds the new dialog, shows it through the stored fragment
 * manager, and only then dismisses the source dialog.
 */
package app.deadlock.ui;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.simulator.dialog.CreateResourceNameDialog;

/**
 * Acción para mostrar un nuevo diálogo de indicación a la aplicación sobre un nombre de recurso.
 */
public class ShowCreateResourceNameDialogListener implements View.OnClickListener
{
    /**
     * Fragment manager de los fragments en la ventana de la aplicación.
     */
    private FragmentManager fragmentManager;

    /**
     * Índice del recurso dentro del conjunto de nombres de recursos.
     */
    private Integer index;

    /**
     * Diálogo en el que se ha originado la acción.
     */
    private DialogFragment dialog;

    /**
     * Constructor con parámetros del listener.
     * @param fragmentManager Fragment manager
     */
    public ShowCreateResourceNameDialogListener(FragmentManager fragmentManager)
    {
        // The index and dialog default to null, so newInstance receives a null index and nothing
        // is dismissed.
        this(fragmentManager, null);
    }

    /**
     * Constructor con parámetros del listener.
     * @param fragmentManager Fragment manager
     * @param index Índice del recurso
     */
    public ShowCreateResourceNameDialogListener(FragmentManager fragmentManager, Integer index)
    {
        // With no dialog given, only the new dialog is shown on click.
        this(fragmentManager, index, null);
    }

    /**
     * Constructor con parámetros del listener.
     * @param fragmentManager Fragment manager
     * @param index Índice del recurso
     * @param dialog Diálogo en el que se lanza la activity
     */
    public ShowCreateResourceNameDialogListener(FragmentManager fragmentManager, Integer index, DialogFragment dialog)
    {
        // The fragment manager is not checked here or in onClick, so it must be non-null whenever
        // newInstance returns a dialog. Index and dialog may stay null, and the shorter
        // constructors rely on that.
        this.fragmentManager = fragmentManager;
        this.index = index;
        this.dialog = dialog;
    }

    /**
     * Método para mostrar el diálogo.
     * @param view Vista seleccionada
     */
    @Override
    public void onClick(View view)
    {
        // The null check lets newInstance yield no dialog. The calling dialog is still dismissed
        // in that case.
        DialogFragment dialogFragment = CreateResourceNameDialog.newInstance(this.index);
        if (dialogFragment != null)
        {
            // The class name is used as the fragment tag, so any lookup by tag must use the same
            // name.
            dialogFragment.show(this.fragmentManager, CreateResourceNameDialog.class.getName());
        }
        // The origin dialog closes after the new one is shown.
        if (this.dialog != null)
        {
            // Each click runs both steps again, so a second click on the same view builds and
            // shows another new dialog instance and calls dismiss on the stored dialog once more.
            this.dialog.dismiss();
        }
    }
}
