package app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.sched.ui.action.RemoveProcessListener;
import app.ui.dialog2.DialogViews;

import cs.fendefen.osalgorithmsimulator.R;
import cs.fendefen.osalgorithmsimulator.controller.activity.CpuSchedulingEditDatasetActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import fendefen.android.util.controller.listener.dialog.DismissDialogInterfaceOnClickListener;

/**
 * {@link DialogFragment} que permite eliminar un proceso del conjunto de procesos actual, el cual
 * proviene de {@link CpuSchedulingEditDatasetActivity}.
 */
public class DeleteProcessDialog extends DialogFragment {
    /**
     * Variable necesaria para evitar abrir dos diálogos {@link DeleteProcessDialog} simultáneamente.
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
     * Nuevo método para instanciar {@link DeleteProcessDialog}. Permite ocultar la implementación
     * y la forma en que se inicializa la clase.
     *
     * @param processIndex Valor que representa el índice del proceso a eliminar
     * @return Diálogo recién inicializado o {@code null} si ya hubiera uno mostrándose al usuario
     */
    public static DeleteProcessDialog newInstance(int processIndex) {
        // Si se puede poner showing a true
        if (showing.compareAndSet(false, true)) {
            // Se crea el diálogo y se le pasan los argumentos
            DeleteProcessDialog dialog = new DeleteProcessDialog();
            // The index is kept in the arguments because they survive fragment recreation, and
            // onCreateDialog reads it back from them.
            Bundle bundle = new Bundle();
            // Se guarda como argumento el índice del proceso a eliminar
            bundle.putInt("processIndex", processIndex);
            // onCreateDialog reads this key with a default of -1. The key is always written here,
            // so -1 could only appear if the arguments were replaced without it. In that case -1
            // would reach both the title and RemoveProcessListener.
            dialog.setArguments(bundle);
            // The static showing flag stays true until onDismiss clears it. The caller must show
            // the returned dialog, because meanwhile every further call returns null.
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
        int processIndex = getArguments().getInt("processIndex", -1);
        // Se obtiene una referencia al builder del diálogo
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Se configura el diálogo con el texto almacenado en los recursos de la aplicación
        builder.setMessage(R.string.dialog_delete_process);
        // Se crea y se establece el texto para el título
        builder.setCustomTitle(DialogViews.createTitleView(getActivity(), getString(R.string.process, processIndex)));
        // Se crea el mensaje positivo del diálogo y se configura su acción listener respectivo
        builder.setPositiveButton(R.string.btn_delete,
                new RemoveProcessListener((CpuSchedulingEditDatasetActivity) getActivity(), processIndex));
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
