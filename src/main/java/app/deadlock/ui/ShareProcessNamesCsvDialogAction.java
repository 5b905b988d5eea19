/*
 * Fills in the view listener's three hooks for the process names kind: the processes storage
 * directory, the common dataset share title and the CSV MIME type. It adds no state of its own;
 * activity, file name and dialog all go to the base class, and getFile reads the activity field
 * held there.
 */
package app.deadlock.ui;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;

import app.storage.StorageDirectories;
import app.ui.action.ViewFileListener;
import cs.fendefen.osalgorithmsimulator.R;

import java.io.File;

/**
 * Acción al compartir un fichero desde el menú de información del fichero.
 */
public class ShareProcessNamesCsvDialogAction extends ViewFileListener
{
    /**
     * Constructor con parámetros de la clase.
     * @param activity Activity en la que se lanza la acción.
     * @param fileName Nombre del dataset
     * @param dialog Diálogo del menú sobre el fichero
     */
    public ShareProcessNamesCsvDialogAction(Activity activity, String fileName, DialogFragment dialog)
    {
        // The arguments go to the base constructor unchanged, and the activity field that getFile
        // reads is set from there.
        super(activity, fileName, dialog);
    }

    /**
     * Método para obtener el directorio con el fichero.
     * @return Directorio con un fichero
     */
    @Override
    protected File getFile()
    {
        // This is the same processes directory as the menu share action. Only the base class
        // differs: this one extends ViewFileListener instead of ShareFileListener.
        return StorageDirectories.getProcessesDir(this.activity);
    }

    /**
     * Método para obtener el título de la acción.
     * @return Título de la acción
     */
    @Override
    protected int getTitleResId()
    {
        // The menu action uses this same title resource.
        return R.string.action_share_dataset_file;
    }

    /**
     * Método que devuelve el tipo de dato del fichero.
     * @return Tipo de dato
     */
    @Override
    protected String getMimeType()
    {
        // Dataset files are handled as CSV here too.
        return "text/csv";
    }
}
