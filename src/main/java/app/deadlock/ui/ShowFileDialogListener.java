package app.deadlock.ui;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.simulator.dialog.FileRenameDialog;

/**
 * Acción para mostrar un diálogo con la información de un fichero.
 */
public class ShowFileDialogListener implements View.OnClickListener
{
    /**
     * Fragment manager de la activity en la que se realiza la acción.
     */
    private FragmentManager fragmentManager;

    /**
     * Nombre del fichero seleccionado.
     */
    private String fileName;

    /**
     * Tipo de elemento desde el que se realiza la acción.
     */
    private int type;

    /**
     * Booleano que identifica si el fichero es de solo lectura o no.
     */
    private boolean readOnly;

    /**
     * Diálogo en el que se realiza la acción.
     */
    private DialogFragment dialog;

    /**
     * Constructor con parámetros de la clase.
     * @param fragmentManager Fragment manager de la activity en la que se realiza la acción
     * @param fileName Nombre del fichero seleccionado
     * @param type Tipo de elemento desde el que se realiza la acción
     * @param readOnly Booleano que identifica si el fichero es de solo lectura o no
     * @param dialog Diálogo de la acción
     */
    public ShowFileDialogListener(FragmentManager fragmentManager, String fileName, int type, boolean readOnly,
                                  DialogFragment dialog)
    {
        this.fragmentManager = fragmentManager;
        this.fileName = fileName;
        this.type = type;
        this.readOnly = readOnly;
        this.dialog = dialog;
    }

    /**
     * Método que muestra el diálogo con los datos de un fichero.
     * @param view Vista seleccionada
     */
    @Override
    public void onClick(View view)
    {
        // The null check lets newInstance yield no dialog. In that case nothing is shown, but the
        // calling dialog is still dismissed below.
        DialogFragment fileDialog = FileRenameDialog.newInstance(this.fileName, this.type, this.readOnly);
        if (fileDialog != null)
        {
            // The class name is used as the fragment tag, so any lookup by tag must use the same
            // name.
            fileDialog.show(this.fragmentManager, FileRenameDialog.class.getName());
        }
        // The source dialog closes after the new one is shown, whether or not one was shown.
        if (this.dialog != null)
        {
            this.dialog.dismiss();
        }
    }
}
