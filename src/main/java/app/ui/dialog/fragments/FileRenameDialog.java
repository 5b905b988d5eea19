package app.ui.dialog.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.sched.ui.open.SaveOrRenameFileListener;
import app.storage.FileNameValidator;
import app.ui.action.ButtonValidationWatcher;
import app.ui.dialog2.DialogViews;

import cs.fendefen.osalgorithmsimulator.R;

import java.util.concurrent.atomic.AtomicBoolean;

import fendefen.android.util.controller.listener.dialog.DismissDialogInterfaceOnClickListener;

/**
 * {@link DialogFragment} que permite renombrar o duplicar un conjunto de datos.
 */
@SuppressLint("InlinedApi")
public class FileRenameDialog extends DialogFragment {
    /**
     * Variable necesaria para evitar abrir dos diálogos {@link FileRenameDialog} simultáneamente.
     */
    private static AtomicBoolean showing;
    /**
     * Campo de texto que contiene el nombre del conjunto de datos.
     */
    private EditText nameEditText;
    /**
     * Listener para modificar dinámicamente la visibilidad del botón positivo del diálogo.
     */
    private ButtonValidationWatcher nameTextWatcher;
    /**
     * Botón utilizado para marcar la acción positiva del diálogo. El contenido varía dependiendo
     * de la acción a realizar.
     */
    private Button positiveButton;
    /**
     * Color del texto del botón positivo del diálogo.
     */
    private Integer textColor;

    /*
     * Bloque estático de inicialización. Se encarga de crear las estructuras de datos necesarias
     * al momento de cargar la clase para su ejecución.
     */
    static {
        // Se inicializa la variable en falso
        showing = new AtomicBoolean(false);
    }

    /**
     * Nuevo método para instanciar {@link FileRenameDialog}. Permite ocultar la implementación
     * y la forma en que se inicializa la clase.
     *
     * @param fileName Nombre del archivo del conjunto de datos
     * @param keepOld Indica si se debe conservar el conjunto de datos actual o se debe renombrar
     * @return Diálogo recién inicializado o {@code null} si ya hubiera uno mostrándose al usuario
     */
    public static FileRenameDialog newInstance(String fileName, boolean keepOld) {
        // Si se puede poner showing a true
        if (showing.compareAndSet(false, true)) {
            // Se crea el diálogo y se le pasan los argumentos
            FileRenameDialog dialog = new FileRenameDialog();
            // Arguments survive fragment recreation, so onCreateDialog reads both values back from
            // them on every creation.
            Bundle bundle = new Bundle();
            // Se guardan como argumentos el nombre del archivo y si se mantiene o se cambia
            bundle.putString("fileName", fileName);
            // keepOld picks the positive button label, which is duplicate when true and rename
            // when false. It is also handed unchanged to SaveOrRenameFileListener together with
            // the ".csv" extension.
            bundle.putBoolean("keepOld",keepOld);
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
    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Se obtienen los argumentos
        String fileName = getArguments().getString("fileName");
        // fileName must not be null, since endsWith is called on it below. A trailing ".csv" is
        // stripped only for editing: "data.csv" has length 8, so the text field gets its first 4
        // characters, "data". The title still shows the full name.
        boolean keepOld = getArguments().getBoolean("keepOld");
        // Se inicializa el color en uno desconocido
        textColor = null;
        // Se obtiene una referencia al inflador
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Se infla el layout para que se pueda posteriormente establecer como contenido
        View view = inflater.inflate(R.layout.fragment_file_new_name_menu, null);
        // Se de referencia al nameEditText con el EditText del diálogo
        nameEditText = view.findViewById(R.id.fileMenuNewNameEditText);
        // Si el nombre del archivo tiene la extensión .csv entonces se la elimina antes de mostrarla
        // en el EditText (se supone que todos los nombres terminan con .csv)
        if (fileName.endsWith(".csv")) {
            // Se muestra el nombre sin la extensión
            nameEditText.setText(fileName.substring(0, fileName.length() - 4));
        } else {
            // Si no la tiene entonces se deja igual
            nameEditText.setText(fileName);
        }
        // Variable para alojar el texto del botón positivo en el diálogo
        String positiveButtonResource;
        // Si se debe mantener el conjunto de datos actual
        if (keepOld) {
            // Se debe crear una copia del conjunto de datos
            positiveButtonResource = getString(R.string.btn_duplicate);
        } else {
            // Si no se debe cambiar el nombre del conjunto de datos
            positiveButtonResource = getString(R.string.btn_rename);
        }
        // Se obtiene una referencia al builder del diálogo
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Se establece el título en el diálogo
        builder.setCustomTitle(DialogViews.createTitleView(getActivity(), fileName));
        // Se establece la vista como el contenido del diálogo
        builder.setView(view);
        // Se crea el mensaje positivo del diálogo y se configura su acción listener
        builder.setPositiveButton(positiveButtonResource, new SaveOrRenameFileListener(getActivity(), fileName, nameEditText, ".csv", keepOld));
        // Se crea el mensaje negativo de cancelación del diálogo
        builder.setNegativeButton(R.string.btn_cancel, new DismissDialogInterfaceOnClickListener());
        // Se crea y se retorna el diálogo recién configurado
        return builder.create();
    }

    /**
     * Método sobreescrito para liberar las referencias que se colocaron al fragmento.
     *
     * {@inheritDoc}
     */
    @Override
    public void onDestroy() {
        // Se establece el nombre en nulo
        nameEditText = null;
        // Se establece el watcher del texto en null
        nameTextWatcher = null;
        // Se elimina el manejador del botón y luego se elimina también el botón
        if (positiveButton != null) { positiveButton.setOnClickListener(null); }
        // positiveButton is assigned only in onResume, so it is still null if the fragment is
        // destroyed without ever resuming. That is why the listener is cleared only after the null
        // check.
        positiveButton = null;
        // Se establece en nulo el color del botón positivo
        textColor = null;
        // Se llama al método de la clase padre
        super.onDestroy();
    }

    /**
     * Método sobreescrito para ocultar el teclado virtual y notificar que ya se ha cerrado el
     * diálogo.
     *
     * {@inheritDoc}
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Se obtiene una referencia al activity
        Activity activity = getActivity();
        // La referencia debe existir y debe tener ventana propia
        if (activity != null && activity.getWindow() != null) {
            // Se ajusta el modo de entrada del teclado a oculto
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams
                    .SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        // Se llama a la clase padre
        super.onDismiss(dialog);
        // Se informa que ya no se está mostrando más el diálogo, salvo en una rotación, en la que
        // el diálogo se vuelve a crear y sigue mostrándose
        if (activity == null || !activity.isChangingConfigurations()) {
            showing.set(false);
        }
    }

    /**
     * Método sobreescrito para remover el listener del texto y deshabilitar el botón positivo
     * al pausar el fragmento.
     *
     * {@inheritDoc}
     */
    @Override
    public void onPause() {
        // Se remueve el watcher del EditText
        nameEditText.removeTextChangedListener(nameTextWatcher);
        // Se deshabilita el botón del diálogo
        positiveButton.setEnabled(false);
        // The watcher is removed and the button disabled before pausing, so the next onResume can
        // attach a fresh watcher without stacking two on the same EditText. This relies on
        // onResume having run first, because that is where both nameTextWatcher and positiveButton
        // are set.
        super.onPause();
    }

    /**
     * Método sobreescrito para obtener el botón positivo, configurar su color y su estado, y
     * agregar el listener del texto al reanudar el fragmento.
     *
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        // The parent is called before the button lookup below. DialogFragment shows its dialog in
        // onStart, and an AlertDialog's buttons only exist once it has been shown. textColor is null
        // until the first resume captures the button's default color, and later resumes reuse that
        // captured value instead of reading the color again.
        super.onResume();
        // Se obtiene una referencia al diálogo actual
        AlertDialog dialog = (AlertDialog) this.getDialog();
        // Se asigna positiveButton para futuras manipulaciones
        positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Si se desconoce el color del texto
        if (textColor == null) {
            // Se obtiene el color del texto
            textColor = positiveButton.getCurrentTextColor();
        }
        // Se aplica el colorStateList al botón positivo
        positiveButton.setTextColor(DialogViews.createButtonColorStateList(textColor));
        // Se hace que sea visible el botón en caso de ser necesario
        positiveButton.setEnabled(FileNameValidator.isValidFileName(nameEditText.getText().toString()));
        // Se configura un nuevo ButtonValidationWatcher para nombrar
        nameTextWatcher = new ButtonValidationWatcher(dialog);
        // Se agrega este listener al EditText
        nameEditText.addTextChangedListener(nameTextWatcher);
    }
}
