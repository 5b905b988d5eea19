/*
 * Opens the FileRenameDialog for one file, either to rename it or to duplicate it, and then closes
 * the dialog the click came from. Everything the new dialog needs is captured at construction: the
 * fragment manager, the file name, the directory code, the keepOld flag and an optional source
 * dialog. On click, the name, code and flag go together to FileRenameDialog.newInstance. The
 * result is shown under that class's name, and the source dialog is dismissed afterwards.
 */
package app.deadlock.ui;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.simulator.dialog.FileRenameDialog;

/**
 * Acción para mostrar el diálogo que renombra o duplica un fichero.
 */
public class ShowFileRenameDialogListener implements View.OnClickListener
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
     * Código del directorio que contiene el fichero.
     */
    private int directoryCode;

    /**
     * Booleano que indica si se conserva el fichero original (duplicar) o no (renombrar).
     */
    private boolean keepOld;

    /**
     * Diálogo en el que se realiza la acción.
     */
    private DialogFragment dialog;

    /**
     * Constructor con parámetros de la clase.
     * @param fragmentManager Fragment manager de la activity en la que se realiza la acción
     * @param fileName Nombre del fichero seleccionado
     * @param directoryCode Código del directorio que contiene el fichero
     * @param keepOld Booleano que indica si se conserva el fichero original (duplicar) o no (renombrar)
     * @param dialog Diálogo de la acción
     */
    public ShowFileRenameDialogListener(FragmentManager fragmentManager, String fileName, int directoryCode, boolean keepOld,
                                  DialogFragment dialog)
    {
        // No argument is checked. The file name, directory code and keepOld flag are only
        // forwarded on click, so which of renaming or duplicating happens is decided by
        // FileRenameDialog from the flag, as described on the field. The fragment manager must be
        // non-null whenever newInstance returns a dialog.
        this.fragmentManager = fragmentManager;
        this.fileName = fileName;
        this.directoryCode = directoryCode;
        this.keepOld = keepOld;
        this.dialog = dialog;
    }

    /**
     * Método que muestra el diálogo para renombrar o duplicar el fichero.
     * @param view Vista seleccionada
     */
    @Override
    public void onClick(View view)
    {
        // The null check lets newInstance yield no dialog. In that case nothing is shown, but the
        // calling dialog is still dismissed below.
        DialogFragment fileDialog = FileRenameDialog.newInstance(this.fileName, this.directoryCode, this.keepOld);
        // Every click builds a fresh dialog from the same stored values, so clicking twice can
        // show two rename dialogs for the same file.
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
