package app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.model.ScheduledProcess;
import app.sched.ui.action.ProcessFormListener;
import app.ui.action.DismissKeyboardListener;
import app.ui.dialog2.DialogViews;

import cs.fendefen.osalgorithmsimulator.R;
import cs.fendefen.osalgorithmsimulator.controller.activity.CpuSchedulingEditDatasetActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import fendefen.android.util.controller.listener.seekbar.ChangeValueOnSeekBarChangeListener;
import fendefen.android.util.controller.listener.seekbar.DecreaseValueOfSeekBarOnClickListener;
import fendefen.android.util.controller.listener.seekbar.IncreaseValueOfSeekBarOnClickListener;

/**
 * <p>{@link DialogFragment} que permite crear un nuevo proceso o editar uno existente del
 * conjunto de procesos actual.</p>
 */
public class CreateProcessDialog extends DialogFragment {
    /**
     * Variable necesaria para evitar abrir dos diálogos {@link CreateProcessDialog}
     * simultáneamente.
     */
    private static AtomicBoolean showing;
    /**
     * SeekBar que maneja el valor del PID del proceso a crear.
     */
    private SeekBar pidSeekBar;
    /**
     * TextView que contiene la descripción textual de lo que representa {@link #pidSeekBar}.
     */
    private TextView pidTextView;
    /**
     * Botón utilizado para controlar el valor actual de {@link #pidSeekBar} respecto a su
     * progreso y al valor mínimo que puede alcanzar.
     */
    private ImageButton pidDecreaseButton;
    /**
     * Botón utilizado para controlar el valor actual de {@link #pidSeekBar} respecto a su
     * progreso y al valor máximo que puede alcanzar.
     */
    private ImageButton pidIncreaseButton;
    /**
     * Campo de texto que contiene la aplicación asociada al proceso a crear.
     */
    private EditText appEditText;
    /**
     * SeekBar que maneja el valor del tiempo de llegada del proceso a crear.
     */
    private SeekBar arrivalSeekBar;
    /**
     * TextView que contiene la descripción textual de lo que representa {@link #arrivalSeekBar}.
     */
    private TextView arrivalTextView;
    /**
     * Botón utilizado para controlar el valor actual de {@link #arrivalSeekBar} respecto a su
     * progreso y al valor mínimo que puede alcanzar.
     */
    private ImageButton arrivalDecreaseButton;
    /**
     * Botón utilizado para controlar el valor actual de {@link #arrivalSeekBar} respecto a su
     * progreso y al valor máximo que puede alcanzar.
     */
    private ImageButton arrivalIncreaseButton;
    /**
     * SeekBar que maneja el valor de duración de CPU del proceso a crear.
     */
    private SeekBar durationSeekBar;
    /**
     * TextView que contiene la descripción textual de lo que representa {@link #durationSeekBar}.
     */
    private TextView durationTextView;
    /**
     * Botón utilizado para controlar el valor actual de {@link #durationSeekBar} respecto a su
     * progreso y al valor mínimo que puede alcanzar.
     */
    private ImageButton durationDecreaseButton;
    /**
     * Botón utilizado para controlar el valor actual de {@link #durationSeekBar} respecto a su
     * progreso y al valor máximo que puede alcanzar.
     */
    private ImageButton durationIncreaseButton;
    /**
     * SeekBar que maneja el valor de prioridad del proceso a crear.
     */
    private SeekBar prioritySeekBar;
    /**
     * TextView que contiene la descripción textual de lo que representa {@link #prioritySeekBar}.
     */
    private TextView priorityTextView;
    /**
     * Botón utilizado para controlar el valor actual de {@link #prioritySeekBar} respecto a su
     * progreso y al valor mínimo que puede alcanzar.
     */
    private ImageButton priorityDecreaseButton;
    /**
     * Botón utilizado para controlar el valor actual de {@link #prioritySeekBar} respecto a su
     * progreso y al valor máximo que puede alcanzar.
     */
    private ImageButton priorityIncreaseButton;

    /*
     * Bloque estático de inicialización. Se encarga de crear las estructuras de datos necesarias
     * al momento de cargar la clase para su ejecución.
     */
    static {
        // Se inicializa la variable en falso
        showing = new AtomicBoolean(false);
    }

    /**
     * Nuevo método para instanciar {@link CreateProcessDialog}. Permite ocultar la implementación
     * y la forma en que se inicializa la clase.
     *
     * @param processIndex Índice del proceso a editar, puede ser {@code null}
     * @return Diálogo recién inicializado o {@code null} si ya hubiera uno mostrándose al usuario
     */
    public static CreateProcessDialog newInstance(Integer processIndex) {
        // Si se puede poner showing a true
        if (showing.compareAndSet(false, true)) {
            // Se crea el diálogo y se le pasan los argumentos
            CreateProcessDialog dialog = new CreateProcessDialog();
            // Whether the dialog edits or creates a process is decided from the arguments each
            // time onCreateDialog runs, because arguments survive fragment recreation.
            Bundle bundle = new Bundle();
            // Se guarda como un argumento el índice del proceso a editar (si existe)
            if (processIndex != null) {
                // The key is written only when editing. onCreateDialog tests containsKey rather
                // than relying on getInt, because getInt on a missing key returns 0, which is also
                // a valid process index.
                bundle.putInt("processIndex", processIndex);
            }
            // The bundle is set even when empty, so getArguments() is not null in onCreateDialog,
            // which calls containsKey on it directly.
            dialog.setArguments(bundle);
            // The static showing flag stays true until onDismiss clears it. The caller must show
            // the returned dialog, or later calls keep returning null.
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
        // Se inicializa el proceso en null y su referencia en null
        ScheduledProcess process = null;
        // processIndex stays null when creating a process and is passed as null to
        // ProcessFormListener. When editing, and always for the positive button, the activity must
        // be a CpuSchedulingEditDatasetActivity, or the cast throws ClassCastException. Each
        // SeekBar below stores its value shifted by an offset, and the same offset goes to its
        // three listeners so the label and the buttons agree. PID uses progress 0..1023 for values
        // 1..1024, so PID 7 is progress 6. Arrival uses progress 0..1024 for the same values, with
        // offset 0. CPU burst uses progress 0..1023 for values 1..1024. Priority uses progress
        // 0..1024 for values -512..512, so priority -3 is progress 509, and a new process starts
        // at progress 512, which means priority 0. setProgress clamps a stored value that falls
        // outside the range, so priority 600 would show as 512. Each decrease button starts
        // disabled at progress 0, and each increase button starts disabled at getMax.
        Integer processIndex = null;
        // Si se está editando un proceso existente
        if (getArguments().containsKey("processIndex")) {
            // Se obtiene el índice del proceso a editar
            processIndex = getArguments().getInt("processIndex");
            // Se obtiene el proceso respectivo del índice
            process = ((CpuSchedulingEditDatasetActivity) getActivity()).getProcessAt(processIndex);
        }
        // Se obtiene una referencia al inflador
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Se infla el layout para que se pueda posteriormente establecer como contenido
        View view = inflater.inflate(R.layout.fragment_create_process, null);
        // Se de referencia al pidSeekBar con el SeekBar del diálogo
        pidSeekBar = view.findViewById(R.id.createProcessPidSeekBar);
        // Se de referencia al pidTextView con el TextView del diálogo
        pidTextView = view.findViewById(R.id.createProcessPidTextView);
        // Se obtiene una referencia al botón para disminuir el valor de progreso
        pidDecreaseButton = view.findViewById(R.id.createProcessPidDecreaseButton);
        // Se obtiene una referencia al botón para aumentar el valor de progreso
        pidIncreaseButton = view.findViewById(R.id.createProcessPidIncreaseButton);
        // Se establece como valor máximo del SeekBar 1023 para el caso del PID (1024 valores posibles: 1 - 1024)
        pidSeekBar.setMax(1023);
        // Si se está editando un proceso guardado
        if (process != null) {
            // Se modifica el progreso del SeekBar, restando 1 para valores normales (PID $= SB_{PROGRESS} + 1$)
            pidSeekBar.setProgress(process.getPid() - 1);
        } else {
            // Si se está creando un proceso nuevo se establece un PID por defecto de 1 ($SB_{PROGRESS} = 0$)
            pidSeekBar.setProgress(0);
        }
        // Se configura el botón de disminución para que se habilite o no dependiendo si su progreso es 0
        pidDecreaseButton.setEnabled(pidSeekBar.getProgress() > 0);
        // Se configura el botón de aumento para que se habilite o no dependiendo si su progreso alcanza getMax
        pidIncreaseButton.setEnabled(pidSeekBar.getProgress() < pidSeekBar.getMax());
        // Se modifica el texto del TextView con el progreso actual del SeekBar
        pidTextView.setText(getString(R.string.process_pid) + ' ' + String.valueOf(pidSeekBar.getProgress() + 1));
        // Se fija el listener que permite el seguimiento del SeekBar al modificarlo el usuario
        pidSeekBar.setOnSeekBarChangeListener(new ChangeValueOnSeekBarChangeListener(R.string.process_pid, 1,
                pidTextView, pidDecreaseButton, pidIncreaseButton));
        // Se fija el listener que permite disminuir el valor del SeekBar al modificarlo el usuario
        pidDecreaseButton.setOnClickListener(new DecreaseValueOfSeekBarOnClickListener(R.string.process_pid, 1,
                pidTextView, pidSeekBar, pidDecreaseButton, pidIncreaseButton));
        // Se fija el listener que permite aumentar el valor del SeekBar al modificarlo el usuario
        pidIncreaseButton.setOnClickListener(new IncreaseValueOfSeekBarOnClickListener(R.string.process_pid, 1,
                pidTextView, pidSeekBar, pidDecreaseButton, pidIncreaseButton));
        // Se de referencia al appEditText con el EditText del diálogo
        appEditText = view.findViewById(R.id.createProcessAppEditText);
        // Si se está editando se agrega a la información el nombre de la aplicación
        if (process != null) {
            // Se configura en el EditText (campo de texto) la aplicación del proceso
            appEditText.setText(process.getApplication());
        }
        // Se de referencia al arrivalSeekBar con el SeekBar del diálogo
        arrivalSeekBar = view.findViewById(R.id.createProcessCreationSeekBar);
        // Se de referencia al arrivalTextView con el TextView del diálogo
        arrivalTextView = view.findViewById(R.id.createProcessCreationTextView);
        // Se obtiene una referencia al botón para disminuir el valor de progreso
        arrivalDecreaseButton = view.findViewById(R.id.createProcessCreationDecreaseButton);
        // Se obtiene una referencia al botón para aumentar el valor de progreso
        arrivalIncreaseButton = view.findViewById(R.id.createProcessCreationIncreaseButton);
        // Se establece como valor máximo del SeekBar 1024 (para incluir al 0)
        arrivalSeekBar.setMax(1024);
        // Si se está editando un proceso guardado
        if (process != null) {
            // Se modifica el progreso del SeekBar, restando 0 para valores normales (Arrival $= SB_{PROGRESS} + 0$)
            arrivalSeekBar.setProgress((process.getCreationTime() - 0));
        } else {
            // Si se está creando un proceso nuevo se establece un Arrival por defecto de 0 ($SB_{PROGRESS} = 0$)
            arrivalSeekBar.setProgress(0);
        }
        // Se configura el botón de disminución para que se habilite o no dependiendo si su progreso es 0
        arrivalDecreaseButton.setEnabled(arrivalSeekBar.getProgress() > 0);
        // Se configura el botón de aumento para que se habilite o no dependiendo si su progreso alcanza getMax
        arrivalIncreaseButton.setEnabled(arrivalSeekBar.getProgress() < arrivalSeekBar.getMax());
        // Se modifica el texto del TextView con el progreso actual del SeekBar
        arrivalTextView.setText(getString(R.string.process_arrival) + ' ' + String.valueOf(arrivalSeekBar.getProgress() + 0));
        // Se fija el listener que permite el seguimiento del SeekBar al modificarlo el usuario
        arrivalSeekBar.setOnSeekBarChangeListener(new ChangeValueOnSeekBarChangeListener(R.string.process_arrival, 0,
                arrivalTextView, arrivalDecreaseButton, arrivalIncreaseButton));
        // Se fija el listener que permite disminuir el valor del SeekBar al modificarlo el usuario
        arrivalDecreaseButton.setOnClickListener(new DecreaseValueOfSeekBarOnClickListener(R.string.process_arrival, 0,
                arrivalTextView, arrivalSeekBar, arrivalDecreaseButton, arrivalIncreaseButton));
        // Se fija el listener que permite aumentar el valor del SeekBar al modificarlo el usuario
        arrivalIncreaseButton.setOnClickListener(new IncreaseValueOfSeekBarOnClickListener(R.string.process_arrival, 0,
                arrivalTextView, arrivalSeekBar, arrivalDecreaseButton, arrivalIncreaseButton));
        // Se de referencia al durationSeekBar con el SeekBar del diálogo
        durationSeekBar = view.findViewById(R.id.createProcessDurationSeekBar);
        // Se de referencia al durationTextView con el TextView del diálogo
        durationTextView = view.findViewById(R.id.createProcessDurationTextView);
        // Se obtiene una referencia al botón para disminuir el valor de progreso
        durationDecreaseButton = view.findViewById(R.id.createProcessDurationDecreaseButton);
        // Se obtiene una referencia al botón para aumentar el valor de progreso
        durationIncreaseButton = view.findViewById(R.id.createProcessDurationIncreaseButton);
        // Se establece como valor máximo del SeekBar 1023 para el caso del CPU Burst (1024 valores posibles: 1 - 1024)
        durationSeekBar.setMax(1023);
        // Si se está editando un proceso guardado
        if (process != null) {
            // Se modifica el progreso del SeekBar, restando 1 para valores normales (CPU Burst $= SB_{PROGRESS} + 1$)
            durationSeekBar.setProgress((process.getDuration() - 1));
        } else {
            // Si se está creando un proceso nuevo se establece un CPU Burst por defecto de 1 ($SB_{PROGRESS} = 0$)
            durationSeekBar.setProgress(0);
        }
        // Se configura el botón de disminución para que se habilite o no dependiendo si su progreso es 0
        durationDecreaseButton.setEnabled(durationSeekBar.getProgress() > 0);
        // Se configura el botón de aumento para que se habilite o no dependiendo si su progreso alcanza getMax
        durationIncreaseButton.setEnabled(durationSeekBar.getProgress() < durationSeekBar.getMax());
        // Se modifica el texto del TextView con el progreso actual del SeekBar
        durationTextView.setText(getString(R.string.process_duration) + ' ' + String.valueOf(durationSeekBar.getProgress() + 1));
        // Se fija el listener que permite el seguimiento del SeekBar al modificarlo el usuario
        durationSeekBar.setOnSeekBarChangeListener(new ChangeValueOnSeekBarChangeListener(R.string.process_duration, 1,
                durationTextView, durationDecreaseButton, durationIncreaseButton));
        // Se fija el listener que permite disminuir el valor del SeekBar al modificarlo el usuario
        durationDecreaseButton.setOnClickListener(new DecreaseValueOfSeekBarOnClickListener(R.string.process_duration, 1,
                durationTextView, durationSeekBar, durationDecreaseButton, durationIncreaseButton));
        // Se fija el listener que permite aumentar el valor del SeekBar al modificarlo el usuario
        durationIncreaseButton.setOnClickListener(new IncreaseValueOfSeekBarOnClickListener(R.string.process_duration, 1,
                durationTextView, durationSeekBar, durationDecreaseButton, durationIncreaseButton));
        // Se de referencia al prioritySeekBar con el SeekBar del diálogo
        prioritySeekBar = view.findViewById(R.id.createProcessPrioritySeekBar);
        // Se de referencia al priorityTextView con el TextView del diálogo
        priorityTextView = view.findViewById(R.id.createProcessPriorityTextView);
        // Se obtiene una referencia al botón para disminuir el valor de progreso
        priorityDecreaseButton = view.findViewById(R.id.createProcessPriorityDecreaseButton);
        // Se obtiene una referencia al botón para aumentar el valor de progreso
        priorityIncreaseButton = view.findViewById(R.id.createProcessPriorityIncreaseButton);
        // Se establece como valor máximo del SeekBar 1024 para el caso de la Prioridad (1025 valores posibles: -512 - 512)
        prioritySeekBar.setMax(1024);
        // Si se está editando un proceso guardado
        if (process != null) {
            // Se modifica el progreso del SeekBar, sumando 512 para valores normales (Prioridad $= SB_{PROGRESS} - 512$)
            prioritySeekBar.setProgress((process.getPriority() + 512));
        } else {
            // Si se está creando un proceso nuevo se establece una Prioridad por defecto de 0 ($SB_{PROGRESS} = 512$)
            prioritySeekBar.setProgress(512);
        }
        // Se configura el botón de disminución para que se habilite o no dependiendo si su progreso es 0
        priorityDecreaseButton.setEnabled(prioritySeekBar.getProgress() > 0);
        // Se configura el botón de aumento para que se habilite o no dependiendo si su progreso alcanza getMax
        priorityIncreaseButton.setEnabled(prioritySeekBar.getProgress() < prioritySeekBar.getMax());
        // Se modifica el texto del TextView con el progreso actual del SeekBar
        priorityTextView.setText(getString(R.string.process_priority) + ' ' + String.valueOf(prioritySeekBar.getProgress() - 512));
        // Se fija el listener que permite el seguimiento del SeekBar al modificarlo el usuario
        prioritySeekBar.setOnSeekBarChangeListener(new ChangeValueOnSeekBarChangeListener(R.string.process_priority, -512,
                priorityTextView, priorityDecreaseButton, priorityIncreaseButton));
        // Se fija el listener que permite disminuir el valor del SeekBar al modificarlo el usuario
        priorityDecreaseButton.setOnClickListener(new DecreaseValueOfSeekBarOnClickListener(R.string.process_priority, -512,
                priorityTextView, prioritySeekBar, priorityDecreaseButton, priorityIncreaseButton));
        // Se fija el listener que permite aumentar el valor del SeekBar al modificarlo el usuario
        priorityIncreaseButton.setOnClickListener(new IncreaseValueOfSeekBarOnClickListener(R.string.process_priority, -512,
                priorityTextView, prioritySeekBar, priorityDecreaseButton, priorityIncreaseButton));
        // Variable para enviarle al listener de cancelación
        List<EditText> list = new ArrayList<EditText>();
        // Se agrega el campo de texto con los datos utilizados
        list.add(appEditText);
        // Se obtiene una referencia al builder del diálogo
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Se establece la vista como el contenido del diálogo
        builder.setView(view);
        // Se establece el título en el diálogo
        builder.setCustomTitle(DialogViews.createTitleViewFromResource(getActivity(), R.string.dialog_create_process));
        // Se crea el mensaje positivo del diálogo y se configura su acción listener
        builder.setPositiveButton(R.string.btn_create,
                new ProcessFormListener((CpuSchedulingEditDatasetActivity) getActivity(), pidSeekBar, appEditText,
                        arrivalSeekBar, durationSeekBar, prioritySeekBar, processIndex));
        // Se crea el mensaje negativo de cancelación del diálogo
        builder.setNegativeButton(R.string.btn_cancel, new DismissKeyboardListener(list));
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
