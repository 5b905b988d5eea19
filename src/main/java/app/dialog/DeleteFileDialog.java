package app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.sched.ui.action.DeleteDatasetListener;
import app.ui.dialog2.DialogViews;

import cs.fendefen.osalgorithmsimulator.R;

import java.util.concurrent.atomic.AtomicBoolean;

import fendefen.android.util.controller.listener.dialog.DismissDialogInterfaceOnClickListener;

/**
 * {@link DialogFragment} que permite eliminar un conjunto de datos.
 */
public class DeleteFileDialog extends DialogFragment {
    /**
     * Variable necesaria para evitar abrir dos diálogos {@link DeleteFileDialog} simultáneamente.
     */
    private static AtomicBoolean showing;

    /*
     * Bloque estático de inicialización. Se encarga de crear las estructuras de datos necesarias
     * al momento de cargar la clase para su ejecución.
     */
    static {
        // Se inicializa la variable en falso
        showing = new AtomicBoolean(false);
    }

    /**
     * Nuevo método para instanciar {@link DeleteFileDialog}. Permite ocultar la implementación
     * y la forma en que se inicializa la clase.
     *
     * @param fileName Nombre del archivo del conjunto de datos
     * @return Diálogo recién inicializado o {@code null} si ya hubiera uno mostrándose al usuario
     */
    public static DeleteFileDialog newInstance(String fileName) {
        // Si se puede poner showing a true
        if (showing.compareAndSet(false, true)) {
            // Se crea el diálogo y se le pasan los argumentos
            DeleteFileDialog dialog = new DeleteFileDialog();
            // The name is kept in the arguments, which survive fragment recreation, so
            // onCreateDialog reads it back from there.
            Bundle bundle = new Bundle();
            // Se guarda como argumento el nombre del archivo
            bundle.putString("fileName", fileName);
            // The same fileName is shown as the dialog title and passed to DeleteDatasetListener.
            // The confirmed deletion therefore goes to the file named in the title.
            dialog.setArguments(bundle);
            // The static showing flag stays true until onDismiss clears it. Until then further
            // calls return null, so the caller must show the returned dialog.
            return dialog;
        }
        // Si no lo podemos poner a true es porque ya se está mostrando
        return null;
    }

    /**
     * Método sobreescrito para poder crear el diálogo y mostrarlo al usuario.
     *
     * {@inheritDoc}
     */
    @SuppressLint({ "InflateParams", "InlinedApi" })
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Se obtiene el argumento
        String fileName = getArguments().getString("fileName");
        // Se obtiene una referencia al builder del diálogo
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Se configura el diálogo con el texto almacenado en los recursos de la aplicación
        builder.setMessage(R.string.dialog_delete_file);
        // Se crea y se establece el texto para el título
        builder.setCustomTitle(DialogViews.createTitleView(getActivity(), fileName));
        // Se crea el mensaje positivo del diálogo y se configura su acción listener respectivo
        builder.setPositiveButton(R.string.btn_delete, new DeleteDatasetListener(getActivity(), fileName));
        // Se crea el mensaje negativo de cancelación del diálogo
        builder.setNegativeButton(R.string.btn_cancel, new DismissDialogInterfaceOnClickListener());
        // Se crea y se retorna el diálogo recién configurado
        return builder.create();
    }

    /**
     * Método sobreescrito para notificar que ya se ha cerrado el diálogo.
     *
     * {@inheritDoc}
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Se llama a la clase padre
        super.onDismiss(dialog);
        // Se informa que ya no se está mostrando más el diálogo
        showing.set(false);
    }
}
