package app.deadlock.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import app.bridge.service.DeadlockFileOperationsFactory;
import app.file.errors.FileNotFoundError;
import cs.fendefen.osalgorithmsimulator.R;
import cs.fendefen.osalgorithmsimulator.controller.activity.DeadlockAvoidanceConfigurationActivity;

/**
 * Acción para borrar un fichero del menú de la aplicación.
 */
public class DeleteFileListener implements DialogInterface.OnClickListener
{
    /**
     * Activity en la que se lanza la acción.
     */
    private Activity activity;

    /**
     * Nombre del fichero para el que se realiza la acción.
     */
    private String fileName;

    /**
     * Código de identificación de la acción.
     */
    private int requestCode;

    /**
     * Constructor con parámetros del listener.
     * @param activity Activity en la que se realiza la acción
     * @param fileName Nombre del fichero
     * @param requestCode Tipo de fichero sobre el que se realiza la acción
     */
    public DeleteFileListener(Activity activity, String fileName, int requestCode)
    {
        this.activity = activity;
        this.fileName = fileName;
        this.requestCode = requestCode;
    }

    /**
     * Método para realizar la acción al pulsar sobre el elemento del menú.
     * @param dialog Diálogo en el que se realiza la acción
     * @param which Elemento sobre el que se ejecuta la acción dentro de la activity
     */
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // This is appended to every message so the user sees which file was meant. With a null
        // name, the message carries no suffix.
        String suffix = this.fileName != null ? " - " + this.fileName : "";
        try
        {
            //  Se elimina el fichero seleccionado
            DeadlockFileOperationsFactory.forRequestCode(this.requestCode).delete(this.activity, this.fileName);
            // Only the configuration screen has this name replaced with null for the same request
            // code. Any other activity just gets the toast.
            if (this.activity instanceof DeadlockAvoidanceConfigurationActivity)
            {
                ((DeadlockAvoidanceConfigurationActivity) this.activity).replaceFileName(this.fileName, null, this.requestCode);
            }
            Toast.makeText(this.activity, this.activity.getString(R.string.file_menu_file_deleted) + suffix, Toast.LENGTH_LONG).show();
            // The dialog is dismissed only on success. When the file is missing, it stays open
            // after the error toast.
            dialog.dismiss();
        }
        catch(FileNotFoundError exception)
        {
            // A missing file is reported and logged but not rethrown. Any other exception
            // propagates out of the click.
            Toast.makeText(this.activity, this.activity.getString(R.string.error_file_not_found) + suffix, Toast.LENGTH_LONG).show();
            Log.e(DeleteFileListener.class.getName(), exception.getMessage(), exception);
        }
    }
}
