package app.ui.dialog.fragments;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.model.ProcessSize;
import app.sched.ui.open.KillProcessClickListener;
import app.ui.dialog2.DialogViews;

import cs.fendefen.osalgorithmsimulator.R;
import cs.fendefen.osalgorithmsimulator.controller.activity.ContiguousMemoryAllocationAlgorithmSimulationActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import fendefen.android.util.controller.listener.dialog.DismissDialogFragmentOnClickListener;
import fendefen.android.util.view.util.buttonimage.ButtonImageUtil;
import fendefen.android.util.view.util.componentdestroyer.VisualComponentDestroyer;

/**
 * {@link DialogFragment} que permite mostrar un menú contextual que presenta la opción de terminar
 * un proceso de {@link ContiguousMemoryAllocationAlgorithmSimulationActivity}.
 */
public class KillProcessDialog extends DialogFragment {
    /**
     * Variable necesaria para evitar abrir dos diálogos {@link KillProcessDialog} simultáneamente.
     */
    private static AtomicBoolean showing;
    /**
     * {@link Button} que permite terminar el proceso.
     *
     * @see KillProcessClickListener
     */
    private Button killProcessButton;
    /**
     * {@link Button} para cancelar la operación y cerrar el diálogo.
     *
     * @see DismissDialogFragmentOnClickListener
     */
    private Button cancelButton;

    /*
     * Bloque estático de inicialización. Se encarga de crear las estructuras de datos necesarias
     * al momento de cargar la clase para su ejecución.
     */
    static {
        // Se inicializa la variable en falso
        showing = new AtomicBoolean(false);
    }

    /**
     * Nuevo método para instanciar {@link KillProcessDialog}. Permite ocultar la implementación
     * y la forma en que se inicializa la clase.
     *
     * @param memoryAddress Dirección de memoria del frame
     * @return Diálogo recién inicializado o {@code null} si ya hubiera uno mostrándose al usuario
     */
    public static KillProcessDialog newInstance(int memoryAddress) {
        // Si se puede poner showing a true
        if (showing.compareAndSet(false, true)) {
            // Se crea el diálogo y se le pasan los argumentos
            KillProcessDialog dialog = new KillProcessDialog();
            // The address is kept in the fragment arguments rather than in a field because the
            // framework keeps arguments when it recreates the fragment. That way onCreateDialog
            // can read the address again after a configuration change.
            Bundle bundle = new Bundle();
            // Se guarda como un argumento la dirección de memoria
            bundle.putInt("memoryAddress", memoryAddress);
            // This key must match the one read in onCreateDialog, since a missing key reads back
            // as 0. The title shows the address in lowercase hex, so address 255 appears as
            // "0xff".
            dialog.setArguments(bundle);
            // From here the static showing flag stays true until onDismiss clears it, and it is
            // shared by every instance of this class. The caller must therefore show the returned
            // dialog, or every later newInstance call keeps returning null.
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
        // Obtiene los argumentos
        int memoryAddress = getArguments().getInt("memoryAddress");
        // Obtiene la referencia a la actividad
        ContiguousMemoryAllocationAlgorithmSimulationActivity activity =
                (ContiguousMemoryAllocationAlgorithmSimulationActivity) getActivity();
        // Obtiene el proceso ubicado en la dirección de memoria
        ProcessSize process = activity.getFrame(memoryAddress);
        // Se obtiene una referencia al builder del diálogo
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Se establece el título en el diálogo
        builder.setCustomTitle(DialogViews.createTitleView(activity, getString(R.string.memory_address,
                "0x" + Integer.toHexString(memoryAddress))));
        // Obtiene una referencia al inflador
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Se infla el layout para que se pueda posteriormente establecer como contenido
        View view = inflater.inflate(R.layout.fragment_kill_process_contextual_menu, null);
        // Se establece la vista como el contenido del diálogo
        builder.setView(view);
        // Se obtiene una referencia al botón de eliminación
        killProcessButton = view.findViewById(R.id.klllProcessKillButton);
        // Si el proceso no es nulo
        if (process != null) {
            // Se fija el listener para desasignar el proceso de memoria al hacer clic
            killProcessButton.setOnClickListener(new KillProcessClickListener(activity,
                    memoryAddress, this));
        } else {
            // Si el proceso es nulo entonces se deshabilita el botón
            ButtonImageUtil.setButtonEnabled(activity, false, killProcessButton, 0,
                    R.mipmap.ic_action_discard, 0, 0);
        }
        // Se obtiene una referencia al botón de cancelar del diálogo
        cancelButton = view.findViewById(R.id.killProcessCancelFileButton);
        // Se configura el listener de cancelación para poder cerrar el diálogo si se presiona
        cancelButton.setOnClickListener(new DismissDialogFragmentOnClickListener(this));
        // Se crea y se retorna el diálogo recién configurado
        return builder.create();
    }

    /**
     * Método sobreescrito para destruir las vistas que se colocaron al fragmento.
     *
     * {@inheritDoc}
     */
    @Override
    public void onDestroyView() {
        // Se destruye el botón de eliminación y se coloca en null
        VisualComponentDestroyer.destroyButton(killProcessButton);
        // Clearing the field drops the reference to the destroyed button, and onCreateDialog
        // assigns it again if the dialog is recreated. Each button goes to
        // VisualComponentDestroyer before its field is cleared, so keep that order.
        killProcessButton = null;
        // Se destruye el botón de cancelación y se coloca en null
        VisualComponentDestroyer.destroyButton(cancelButton);
        // Both fields are cleared before super.onDestroyView, so neither still points into the
        // discarded view hierarchy.
        cancelButton = null;
        // Se llama al método de la clase padre
        super.onDestroyView();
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
