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
public class ShareTotalsCsvAction extends ShareFileListener
{
    /**
     * Constructor con parámetros de la clase.
     * @param activity Activity en la que se realiza la acción.
     * @param fileName Nombre del fichero sobre el que se hace la acción
     * @param dialog Diálogo de la acción
     */
    public ShareTotalsCsvAction(Activity activity, String fileName, DialogFragment dialog)
    {
        super(activity, fileName, dialog);
    }

    /**
     * Método para obtener el directorio con el fichero.
     * @return Directorio con un fichero
     */
    @Override
    protected File getFile()
    {
        // Totals files come from their own totals directory.
        return StorageDirectories.getTotalsDir(this.activity);
    }

    /**
     * Método para obtener el título de la acción.
     * @return Título de la acción
     */
    @Override
    protected int getTitleResId()
    {
        // The title reuses the dataset share string, so every share action shows the same text.
        return R.string.action_share_dataset_file;
    }

    /**
     * Método que devuelve el tipo de dato del fichero.
     * @return Tipo de dato
     */
    @Override
    protected String getMimeType()
    {
        // Totals are shared as CSV.
        return "text/csv";
    }
}
