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

import app.sched.ui.open.ShowDeleteProcessDialogListener;
import app.sched.ui.open.ShowCreateProcessDialogListener;
import app.sched.ui.open.MoveProcessUpClickListener;
import app.sched.ui.open.MoveProcessDownClickListener;
import app.ui.dialog2.DialogViews;

import cs.fendefen.osalgorithmsimulator.R;
import cs.fendefen.osalgorithmsimulator.controller.activity.ContiguousMemoryAllocationEditProcessesActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import fendefen.android.util.controller.listener.dialog.DismissDialogFragmentOnClickListener;
import fendefen.android.util.view.util.componentdestroyer.VisualComponentDestroyer;

/**
 * {@link DialogFragment} que permite mostrar un menú contextual que presenta varias opciones a
 * partir de un elemento de {@link ContiguousMemoryAllocationEditProcessesActivity}.
 */
public class ItemContextualMenuDialog extends DialogFragment {
    /**
     * Variable necesaria para evitar abrir dos diálogos {@link ItemContextualMenuDialog}
     * simultáneamente.
     */
    private static AtomicBoolean showing;
    /**
     * {@link Button} que permite editar el elemento.
     *
     * @see ShowCreateProcessDialogListener
     */
    private Button editButton;
    /**
     * {@link Button} que permite eliminar el elemento.
     *
     * @see ShowDeleteProcessDialogListener
     */
    private Button deleteButton;
    /**
     * {@link Button} que permite mover el elemento hacia arriba una posición en la lista.
     *
     * @see MoveProcessUpClickListener
     */
    private Button moveUpButton;
    /**
     * {@link Button} que permite mover el elemento hacia abajo una posición en la lista.
     *
     * @see MoveProcessDownClickListener
     */
    private Button moveDownButton;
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
     * Nuevo método para instanciar {@link ItemContextualMenuDialog}. Permite ocultar la
     * implementación y la forma en que se inicializa la clase.
     *
     * @param referenceIndex Índice del elemento en la lista
     * @return Diálogo recién inicializado o {@code null} si ya hubiera uno mostrándose al usuario
     */
    public static ItemContextualMenuDialog newInstance(int referenceIndex) {
        // Si se puede poner showing a true
        if (showing.compareAndSet(false, true)) {
            // Se crea el diálogo y se le pasan los argumentos
            ItemContextualMenuDialog dialog = new ItemContextualMenuDialog();
            // The index travels in the fragment arguments because those survive fragment
            // recreation. onCreateDialog reads it back from them every time it builds the dialog.
            Bundle bundle = new Bundle();
            // Se guarda como un argumento el índice de la lista del elemento
            bundle.putInt("referenceIndex", referenceIndex);
            // referenceIndex is expected to lie between 0 and getProcessCount() - 1, because the
            // move buttons are enabled from it. With 5 processes, index 0 disables move up and
            // index 4 disables move down. With 0 or 1 processes, both move buttons are disabled.
            dialog.setArguments(bundle);
            // The static showing flag stays true from here until onDismiss clears it. Until then a
            // second request returns null, so the caller must show the returned dialog or later
            // requests keep getting null. onDismiss runs however the dialog closes, whether by the
            // cancel button, back or an outside touch.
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
        int referenceIndex = getArguments().getInt("referenceIndex");
        // Obtiene la referencia a la actividad
        ContiguousMemoryAllocationEditProcessesActivity activity =
                (ContiguousMemoryAllocationEditProcessesActivity) getActivity();
        // Se obtiene una referencia al builder del diálogo
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Se establece el título en el diálogo
        builder.setCustomTitle(DialogViews.createTitleView(activity, getString(R.string.process,
                referenceIndex)));
        // Obtiene una referencia al inflador
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Se infla el layout para que se pueda posteriormente establecer como contenido
        View view = inflater.inflate(R.layout.fragment_item_contextual_menu, null);
        // Se establece la vista como el contenido del diálogo
        builder.setView(view);
        // Se obtiene una referencia al botón de edición
        editButton = view.findViewById(R.id.itemSelectedEditFileButton);
        // Se fija el listener para editar el elemento al hacer clic
        editButton.setOnClickListener(new ShowCreateProcessDialogListener(getFragmentManager(),
                referenceIndex, this));
        // Se obtiene una referencia al botón de eliminación
        deleteButton = view.findViewById(R.id.itemSelectedDeleteFileButton);
        // Se fija el listener para eliminar el elemento al hacer clic
        deleteButton.setOnClickListener(new ShowDeleteProcessDialogListener(getFragmentManager(),
                referenceIndex, this));
        // Se obtiene una referencia al botón de mover hacia arriba
        moveUpButton = view.findViewById(R.id.itemSelectedMoveUpFileButton);
        // Se configura el botón para que se habilite o no dependiendo si se ubica en la posición 0
        // o no
        moveUpButton.setEnabled(referenceIndex > 0);
        // Se fija el listener para mover hacia arriba el elemento al hacer clic
        moveUpButton.setOnClickListener(new MoveProcessUpClickListener(activity,
                referenceIndex, this));
        // Se obtiene una referencia al botón de mover hacia abajo
        moveDownButton = view.findViewById(R.id.itemSelectedMoveDownFileButton);
        // Se configura el botón para que se habilite o no dependiendo si se ubica en la última
        // posición o no
        moveDownButton.setEnabled(referenceIndex < (activity.getProcessCount() - 1));
        // Se fija el listener para mover hacia abajo el elemento al hacer clic
        moveDownButton.setOnClickListener(new MoveProcessDownClickListener(activity,
                referenceIndex, this));
        // Se obtiene una referencia al botón de cancelar del diálogo
        cancelButton = view.findViewById(R.id.itemSelectedCancelFileButton);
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
        // Se destruye el botón de edición y se coloca en null
        VisualComponentDestroyer.destroyButton(editButton);
        // Each button is handed to VisualComponentDestroyer while its field still holds it, and
        // only then is the field cleared. Reversing the two steps would pass null to the
        // destroyer.
        editButton = null;
        // Se destruye el botón de eliminación y se coloca en null
        VisualComponentDestroyer.destroyButton(deleteButton);
        deleteButton = null;
        // Se destruye el botón de mover hacia arriba y se coloca en null
        VisualComponentDestroyer.destroyButton(moveUpButton);
        moveUpButton = null;
        // Se destruye el botón de mover hacia abajo y se coloca en null
        VisualComponentDestroyer.destroyButton(moveDownButton);
        moveDownButton = null;
        // Se destruye el botón de cancelación y se coloca en null
        VisualComponentDestroyer.destroyButton(cancelButton);
        // All five fields are cleared before super.onDestroyView, so none of them still points
        // into the discarded view hierarchy. onCreateDialog assigns them again if the dialog is
        // recreated.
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
