/*
 * Fills in the share listener's three hooks for the process names kind: the processes storage
 * directory, the common dataset share title and the CSV MIME type. It adds no state of its own;
 * activity, file name and dialog all go to the base class, and getFile reads the activity field
 * held there.
 */
package app.deadlock.ui;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;

import app.storage.StorageDirectories;
import app.ui.action.ShareFileListener;
import cs.fendefen.osalgorithmsimulator.R;

import java.io.File;

/**
 * Acción de compartir un dataset completo desde el menú de la activity.
 */
public class ShareProcessNamesCsvAction extends ShareFileListener
{
    /**
     * Constructor con parámetros de la clase.
     * @param activity Activity en la que se realiza la acción.
     * @param fileName Nombre del fichero sobre el que se hace la acción
     * @param dialog Diálogo de la acción
     */
    public ShareProcessNamesCsvAction(Activity activity, String fileName, DialogFragment dialog)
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
        // This returns the processes directory, not a file. The file name given to the constructor
        // is kept by the base class.
        return StorageDirectories.getProcessesDir(this.activity);
    }

    /**
     * Método para obtener el título de la acción.
     * @return Título de la acción
     */
    @Override
    protected int getTitleResId()
    {
        // The resource-name and totals share actions use this same title resource.
        return R.string.action_share_dataset_file;
    }

    /**
     * Método que devuelve el tipo de dato del fichero.
     * @return Tipo de dato
     */
    @Override
    protected String getMimeType()
    {
        // Dataset files are shared as CSV.
        return "text/csv";
    }
}
