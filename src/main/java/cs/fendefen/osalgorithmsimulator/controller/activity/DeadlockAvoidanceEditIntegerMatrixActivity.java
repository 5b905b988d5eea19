package cs.fendefen.osalgorithmsimulator.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;

import app.ui.action.InvalidInputToastWatcher;
import app.deadlock.ui.SaveMatrixCsvClickListener;
import app.ui.listeners.CompositeClickListener;
import app.ui.listeners.CompositeSeekBarListener;
import app.ui.listeners.DeadlockColumnCountSeekListener;
import app.ui.listeners.DeadlockMatrixClickListener;
import app.ui.listeners.DeadlockMatrixSeekListener;
import app.ui.listeners.DeadlockRowCountSeekListener;
import app.ui.listeners.MatrixCellSyncClickListener;
import app.ui.listeners.MatrixCellSyncSeekListener;
import app.ui.listeners.SeekBarClampClickListener;
import app.ui.listeners.SeekBarClampListener;
import app.ui.listeners.SeekBarDisableControlsListener;
import app.file.errors.FileLoadException;
import app.file.errors.FileNotFoundError;
import storage.files.FileStore;

import cs.fendefen.osalgorithmsimulator.R;

import java.util.ArrayList;
import java.util.List;

import fendefen.android.util.controller.listener.seekbar.ChangeValueOnSeekBarChangeListener;
import fendefen.android.util.controller.listener.seekbar.DecreaseValueOfSeekBarOnClickListener;
import fendefen.android.util.controller.listener.seekbar.IncreaseValueOfSeekBarOnClickListener;
import fendefen.android.util.view.snackbar.SnackbarWithDismissButton;
import fendefen.android.util.view.util.spannable.SpannableUtil;

/**
 * Una actividad que se usa para crear y/o editar una matriz de enteros para prevenir/evitar
 * interbloqueos.
 */
public class DeadlockAvoidanceEditIntegerMatrixActivity extends AppCompatActivity {
    /**
     * La matriz que que representa las asignaciones iniciales o las demandas máximas.
     */
    private Integer[][] matrix;

    // Valores necesarios para preservar el estado de la actividad
    // entre rotaciones.
    private boolean processDimensionEnabled;
    private boolean resourceDimensionEnabled;
    /**
     * processDimension and resourceDimension hold seekbar progress, which is one less than the
     * count it stands for: progress 0 means one process and 1023 means 1024. processPosition and
     * resourcePosition are zero-based indices. flatten, unflatten and onResume all rely on this
     * offset.
     */
    private int processDimension;
    private int resourceDimension;
    private int processPosition;
    private int resourcePosition;

    // Todas las vistas.
    private EditText fileNameEditText;
    
    private SeekBar processDimensionSeekBar;
    private TextView processDimensionTextView;
    private ImageButton processDimensionDecreaseButton;
    private ImageButton processDimensionIncreaseButton;

    private SeekBar resourceDimensionSeekBar;
    private TextView resourceDimensionTextView;
    private ImageButton resourceDimensionDecreaseButton;
    private ImageButton resourceDimensionIncreaseButton;

    private SeekBar processPositionSeekBar;
    private TextView processPositionTextView;
    private ImageButton processPositionDecreaseButton;
    private ImageButton processPositionIncreaseButton;

    private SeekBar resourcePositionSeekBar;
    private TextView resourcePositionTextView;
    private ImageButton resourcePositionDecreaseButton;
    private ImageButton resourcePositionIncreaseButton;

    private SeekBar positionValueSeekBar;
    private TextView positionValueTextView;
    private ImageButton positionValueDecreaseButton;
    private ImageButton positionValueIncreaseButton;

    /**
     * Una forma de representar la matriz de enteros en un arreglo (1-D). Necesario
     * para mantener el estado de la actividad entre rotaciones.
     *
     * @param ints La matriz de enteros.
     * @return Una versión 1-D de la matriz de enteros.
     */
    private int[] flatten(Integer[][] ints, int processDimension, int resourceDimension) {
        // Obtener los valores que representan las dimensiones de la matriz.
        int rowLength = processDimension + 1;
        // The matrix must have at least processDimension + 1 rows and resourceDimension + 1
        // columns, or the read throws ArrayIndexOutOfBoundsException. Cells beyond that are
        // dropped. The layout is row-major: with processDimension 1 and resourceDimension 2 the
        // matrix is 2 x 3, the array has 6 entries, and cell [1][2] lands at 1 * 3 + 2 = 5. Each
        // Integer is unboxed, so a null cell throws NullPointerException.
        int colLength = resourceDimension + 1;

        // Usar una representación 1-D de la matriz objetivo.
        int[] flatten = new int[rowLength * colLength];

        for (int x = 0; x < rowLength; x++) {
            for (int y = 0; y < colLength; y++) {
                // Asignar los valores en una posición 1-D como sigue.
                flatten[x * colLength + y] = ints[x][y];
            }
        }

        return flatten;
    }

    /**
     * Inicializa la matriz de enteros con ceros. Todas las posiciones
     * se inicializan con un cero.
     *
     * @param processDimension La longitud de las filas de la matriz. Debe ser mayor o
     *                         igual a 0.
     * @param resourceDimension La longitud de las columnas de la matriz. Debe ser
     *                          mayor o igual a 0.
     */
    private void initMatrix(int processDimension, int resourceDimension) {
        // Declarar la matriz con sus columnas y filas.
        matrix = new Integer[processDimension][resourceDimension];

        // Asignar ceros a todas las celdas.
        for (int i = 0; i < matrix.length; i++) {
            // Here the arguments are counts, not seekbar progress. Every call discards all
            // existing values. The zero fill is required because a new Integer array holds nulls,
            // and both onResume and flatten unbox cells. A count of 0 gives an empty matrix.
            for (int k = 0; k < matrix[i].length; k++) {
                // Inicializar todas las celdas con un cero.
                matrix[i][k] = 0;
            }
        }
    }

    /**
     * Reconstruye la matriz de enteros en su tipo de matriz (2-D) usando un
     * arreglo de enteros (1-D).
     *
     * @param ints La matriz 1-D.
     * @param processDimension La dimensión para las filas de la matriz.
     * @param resourceDimension La dimensión para las columnas de la matriz.
     * @return La matriz de enteros.
     */
    private Integer[][] unflatten(int[] ints, int processDimension, int resourceDimension) {
        // Obtener los valores que representan las dimensiones de la matriz.
        int rowLength = processDimension + 1;
        // This is the inverse of flatten. It must use the same row-major order and the same
        // count-minus-one dimensions, or a recreated activity gets its cells shuffled. The array
        // needs at least (processDimension + 1) * (resourceDimension + 1) entries. In a 2 x 3
        // layout, entry 5 goes back to [1][2].
        int colLength = resourceDimension + 1;

        // Usar una representación 2-D de la matriz objetivo.
        Integer[][] unflatten = new Integer[rowLength][colLength];

        for (int x = 0; x < rowLength; x++) {
            for (int y = 0; y < colLength; y++) {
                // Obtener los valores desde una posición 2-D.
                unflatten[x][y] = ints[x * colLength + y];
            }
        }

        return unflatten;
    }

    /**
     * Asigna la matriz de enteros desde una matriz de objetos {@link List}
     * entera.
     *
     * @param value Una matriz de objetos {@link List} enteros.
     * @return La matriz de enteros.
     */
    private Integer[][] toIntegerMatrix(List<List<Integer>> value) {
        // Declarar la matriz solo con las filas del valor recibido.
        Integer[][] matrix = new Integer[value.size()][];

        // Each row takes the length of its own list, so rows of different lengths stay different.
        // Elements are copied as they are, nulls included. An empty list yields a matrix with no
        // rows.
        for (int i = 0; i < matrix.length; i++) {
            // Declarar la matriz con sus columnas.
            matrix[i] = new Integer[value.get(i).size()];

            // Asignar cada valor al aramcenamiento de la matriz.
            for (int k = 0; k < matrix[i].length; k++) {
                matrix[i][k] = value.get(i).get(k);
            }
        }

        return matrix;
    }

    /**
     * Obtiene la matriz de enteros.
     *
     * @return La matriz de enteros.
     */
    public Integer[][] getMatrix() {
        // This returns the array the activity itself holds, so writes through it change what is
        // saved on rotation.
        return matrix;
    }

    /**
     * Asigna un valor en una dimensión.
     *
     * @param processPosition La fila en la que se encuentra la posición.
     * @param resourcePosition La columna en la que se encuentra la posición.
     * @param value El valor a asignar en la posición.
     */
    public void setValue(int processPosition, int resourcePosition, int value) {
        // Indices are zero-based and must lie inside the current matrix. Out-of-range indices
        // throw ArrayIndexOutOfBoundsException.
        matrix[processPosition][resourcePosition] = value;
    }

    /**
     * Invocado cuando el valor de las filas de la matriz ha cambiado.
     *
     * @param value El valor de las filas para la matriz.
     */
    public void onProcessDimensionChanged(int value) {
        // Valor cero, mostrar error.
        if (value == 0) {
            // value is a row count. The column count is read from the resource seekbar as progress
            // + 1. A count of zero only shows the message and leaves the matrix untouched. Any
            // other value rebuilds the matrix with every cell at zero, which loses what was
            // entered.
            SnackbarWithDismissButton.getSnackBarWithDismissButton(fileNameEditText,
                    R.string.error_process_not_found, Snackbar.LENGTH_INDEFINITE, R.string.btn_accept).show();
        } else {
            // Inicializar la matriz.
            initMatrix(value, resourceDimensionSeekBar.getProgress() + 1);
        }
    }

    /**
     * Invocado cuando el valor de las columnas de la matriz ha cambiado.
     *
     * @param value El valor de las columnas para la matriz.
     */
    public void onResourceDimensionChanged(int value) {
        // value is a column count, and the row count is read from the process seekbar as progress
        // + 1. As with rows, zero leaves the matrix as it was, and any other value resets every
        // cell to zero.
        if (value == 0) {
            // Valor cero, mostrar error.
            SnackbarWithDismissButton.getSnackBarWithDismissButton(fileNameEditText,
                    R.string.error_resource_not_found, Snackbar.LENGTH_INDEFINITE, R.string.btn_accept).show();
        } else {
            // Inicializar la matriz.
            initMatrix(processDimensionSeekBar.getProgress() + 1, value);
        }
    }

    /**
     * The matrix comes from one of three sources, checked in this order: saved instance state
     * after recreation, the file named by the "fileName" extra, or a new 1 x 1 matrix. Saved state
     * wins even when a file name was passed, so edits survive rotation instead of being reloaded
     * from the file.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Establecer la vista que muestra la actividad.
        setContentView(R.layout.activity_deadlock_avoidance_integer_matrix_edit);

        // Establecer la barra de herramientas que actuará como la barra de acciones de
        // esta actividad.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Mostrar el botón para volver atrás (flecha <-).
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // El botón mostrado debe hacer que esta actividad regrese.
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Obtener el nombre del archivo con el que se trabajará.
        String fileName = getIntent().getStringExtra("fileName");
        // Obtener el flag que indica qué matriz se debe editar.
        boolean maxMatrix = getIntent().getBooleanExtra("forMaximum", true);
        
        // Si el sistema trata de recrear esta actividad.
        if (savedInstanceState != null) {
            // Preservar el estado de la configuración (esto es para soportar
            // rotación de dispositivo).
            processDimensionEnabled = savedInstanceState.getBoolean("processDimensionEnabled");
            resourceDimensionEnabled = savedInstanceState.getBoolean("resourceDimensionEnabled");
            processDimension = savedInstanceState.getInt("processDimension");
            resourceDimension = savedInstanceState.getInt("resourceDimension");
            processPosition = savedInstanceState.getInt("processPosition");
            resourcePosition = savedInstanceState.getInt("resourcePosition");

            // Obtener la matriz de enteros solo con un arreglo de enteros 1-D.
            int[] ints = savedInstanceState.getIntArray("matrix");

            // Convertir la matriz 1-D a la matriz de enteros (2-D).
            matrix = unflatten(ints, processDimension, resourceDimension);
        } else if (fileName != null) {
            try {
                // A matrix loaded from a file keeps its shape, so both dimension controls start
                // disabled.
                processDimensionEnabled = false;
                resourceDimensionEnabled = false;

                // Obtener una referencia al administrador de archivos.
                FileStore fileStore = new FileStore();

                List<List<Integer>> value;
                // "forMaximum" defaults to true when the extra is missing. True reads from the
                // cache directory and false from the files directory. The same flag decides how
                // the save button stores the file.
                if (maxMatrix) {
                    // Obtener la matriz de enteros registrado en esta aplicación.
                    value = fileStore.readIntMatrixInMaximumDir(this, fileName);
                } else {
                    // Obtener la matriz de enteros registrado en esta aplicación.
                    value = fileStore.readIntMatrixInAllocatedDir(this, fileName);
                }

                // A null or empty result is handled like a missing file.
                if (value != null && !value.isEmpty()) {
                    // Convertir el valor en la matriz de enteros.
                    matrix = toIntegerMatrix(value);

                    // Obtener la cantidad de filas y columnas en esta matriz.
                    processDimension = matrix.length - 1;
                    // Dimensions are stored as count minus one to match seekbar progress: a 3 x 4
                    // file gives processDimension 2 and resourceDimension 3. The column count
                    // comes from the first row only.
                    resourceDimension = matrix[0].length - 1;

                    processPosition = 0;
                    resourcePosition = 0;
                } else {
                    // finish() does not return early, so the rest of onCreate still runs and the
                    // views below are still looked up. An activity finished inside onCreate is
                    // destroyed without reaching onResume, and that is what keeps the unset matrix
                    // from being read there.
                    Toast.makeText(this, R.string.error_empty_file,
                            Toast.LENGTH_LONG).show();

                    // El archivo en fileName está vacío, no existe en esta
                    // app o está malformado.
                    finish();
                }
            } catch (FileNotFoundError e) {
                // This is the same outcome as an empty file: a message, then finish() with the
                // matrix left unset.
                Toast.makeText(this, R.string.error_file_not_found,
                        Toast.LENGTH_LONG).show();

                // El archivo en fileName está vacío, no existe en esta
                // app o está malformado.
                finish();
            } catch (FileLoadException e) {
                Toast.makeText(this, R.string.error_malformed_resource_file,
                        Toast.LENGTH_LONG).show();

                // El archivo en fileName está vacío, no existe en esta
                // app o está malformado.
                finish();
            }
        } else {
            // A new matrix lets the user choose both dimensions.
            processDimensionEnabled = true;
            resourceDimensionEnabled = true;

            // Progress 0 for both dimensions means the starting matrix is 1 x 1, and the cell set
            // below is its only cell.
            processDimension = 0;
            resourceDimension = 0;

            processPosition = 0;
            resourcePosition = 0;

            // Inicializandoel valor de la matriz
            matrix = new Integer[processDimension + 1][resourceDimension + 1];
            matrix[processPosition][resourcePosition] = 0;
        }

        fileNameEditText = findViewById(R.id.createProcessResourceMatrixFileNameEditText);
        
        if (fileName != null) {
            // A ".csv" suffix of four characters is cut off for display, so "alloc.csv" shows as
            // "alloc". Any other name is shown unchanged.
            if (fileName.endsWith(".csv")) {
                fileNameEditText.setText(fileName.substring(0, fileName.length() - 4));
            } else {
                fileNameEditText.setText(fileName);
            }
        }

        // Bloquear los espacios de edición cuando haya caracteres inválidos.
        fileNameEditText.addTextChangedListener(new InvalidInputToastWatcher(this));
        
        // Obtener referencias a los componentes que serán manipulados para
        // editar la matriz.
        processDimensionSeekBar = findViewById(R.id.createProcessResourceMatrixProcessDimensionSeekBar);
        processDimensionTextView = findViewById(R.id.createProcessResourceMatrixProcessDimensionTextView);
        processDimensionDecreaseButton = findViewById(R.id.createProcessResourceMatrixProcessDimensionDecreaseButton);
        processDimensionIncreaseButton = findViewById(R.id.createProcessResourceMatrixProcessDimensionIncreaseButton);

        resourceDimensionSeekBar = findViewById(R.id.createProcessResourceMatrixResourceDimensionSeekBar);
        resourceDimensionTextView = findViewById(R.id.createProcessResourceMatrixResourceDimensionTextView);
        resourceDimensionDecreaseButton = findViewById(R.id.createProcessResourceMatrixResourceDimensionDecreaseButton);
        resourceDimensionIncreaseButton = findViewById(R.id.createProcessResourceMatrixResourceDimensionIncreaseButton);

        processPositionSeekBar = findViewById(R.id.createProcessResourceMatrixProcessPositionSeekBar);
        processPositionTextView = findViewById(R.id.createProcessResourceMatrixProcessPositionTextView);
        processPositionDecreaseButton = findViewById(R.id.createProcessResourceMatrixProcessPositionDecreaseButton);
        processPositionIncreaseButton = findViewById(R.id.createProcessResourceMatrixProcessPositionIncreaseButton);

        resourcePositionSeekBar = findViewById(R.id.createProcessResourceMatrixResourcePositionSeekBar);
        resourcePositionTextView = findViewById(R.id.createProcessResourceMatrixResourcePositionTextView);
        resourcePositionDecreaseButton = findViewById(R.id.createProcessResourceMatrixResourcePositionDecreaseButton);
        resourcePositionIncreaseButton = findViewById(R.id.createProcessResourceMatrixResourcePositionIncreaseButton);

        positionValueSeekBar = findViewById(R.id.createProcessResourceMatrixPositionValueSeekBar);
        positionValueTextView = findViewById(R.id.createProcessResourceMatrixPositionValueTextView);
        positionValueDecreaseButton = findViewById(R.id.createProcessResourceMatrixPositionValueDecreaseButton);
        positionValueIncreaseButton = findViewById(R.id.createProcessResourceMatrixPositionValueIncreaseButton);

        Button fileSaveButton = findViewById(R.id.createProcessResourceMatrixFileSaveButton);

        // The saver is given the same file name field, so the saved name is whatever the user
        // leaves in it. The flag matches the one used when reading.
        if (maxMatrix) {
            fileSaveButton.setOnClickListener(new SaveMatrixCsvClickListener(this, fileNameEditText, true));
        } else {
            fileSaveButton.setOnClickListener(new SaveMatrixCsvClickListener(this, fileNameEditText, false));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Especificar las opciones en la barra de acciones (si es que las hay).
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // Cambiar el color no alterará el icono o texto de la opción.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // The condensed title is read before setTitle and put back afterwards, so the
            // condensed form keeps the plain text while the full title gets the colored span.
            CharSequence title = item.getTitleCondensed();

            // menu_main must contain action_about, because the result of findItem is used without
            // a null check.
            if (menu.findItem(R.id.action_about).getItemId() == item.getItemId()) {
                // Si el ícono espera cambiar de color se puede usar esta función para colorear
                // el ícono en la dirección indicada y el texto de la opción.
                item.setTitle(SpannableUtil.getColoredTextWithIcon(this, R.mipmap.ic_action_about_black,
                        item.getTitle().toString(), R.color.Black));
            } else {
                // Cambiar el color al texto que se muestra con la opción.
                item.setTitle(SpannableUtil.getColoredText(this, item.getTitle().toString(), R.color.Black));
            }

            item.setTitleCondensed(title);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Evitar fuga de memoria cuando se destruya esta actividad.
        processDimensionSeekBar = null;
        processDimensionTextView = null;
        processDimensionDecreaseButton = null;
        processDimensionIncreaseButton = null;

        resourceDimensionSeekBar = null;
        resourceDimensionTextView = null;
        resourceDimensionDecreaseButton = null;
        resourceDimensionIncreaseButton = null;

        processPositionSeekBar = null;
        processPositionTextView = null;
        processPositionDecreaseButton = null;
        processPositionIncreaseButton = null;

        resourcePositionSeekBar = null;
        resourcePositionTextView = null;
        resourcePositionDecreaseButton = null;
        resourcePositionIncreaseButton = null;

        positionValueSeekBar = null;
        positionValueTextView = null;
        positionValueDecreaseButton = null;
        positionValueIncreaseButton = null;

        fileNameEditText = null;

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Para definir una acción global para un botón específico se deberá
        // modificar el código a continuación.
        
        // Obtener el id para este botón.
        int id = item.getItemId();
        
        if (id == android.R.id.home) {
            // Cuando el botón de la flecha <- es seleccionado en la barra
            // de acciones, cerrar esta actividad.
            finish();

            return true;
        } else if (id == R.id.action_about) {
            // Invocar a la actividad about.
            Intent aboutIntent = new Intent(this, AboutActivity.class);
            startActivity(aboutIntent);

            return true;
        }
        
        // De lo contrario usar el comportamiento predeterminado.
        return super.onOptionsItemSelected(item);
    }

    /**
     * These fields feed both onSaveInstanceState and the next onResume, so they are copied from
     * the seekbars whenever the activity leaves the foreground. The enabled flags are read from
     * the seekbars themselves, so a dimension control disabled by a listener stays disabled after
     * rotation.
     */
    @Override
    protected void onPause() {
        // Guardar el estado de la actividad, usado para soportar
        // la rotación de dispositivo.
        processDimensionEnabled = processDimensionSeekBar.isEnabled();
        resourceDimensionEnabled = resourceDimensionSeekBar.isEnabled();
        processDimension = processDimensionSeekBar.getProgress();
        resourceDimension = resourceDimensionSeekBar.getProgress();
        processPosition = processPositionSeekBar.getProgress();
        resourcePosition = resourcePositionSeekBar.getProgress();

        super.onPause();
    }

    /**
     * Every view found in onCreate must exist here. setMax has to come before setProgress, because
     * progress is clamped to the current max. With a max of 1023, counts run from 1 to 1024, and
     * the labels show progress + 1.
     */
    @Override
    protected void onResume() {
        super.onResume();

        processDimensionSeekBar.setMax(1023);
        processDimensionSeekBar.setProgress(processDimension);
        processDimensionSeekBar.setEnabled(processDimensionEnabled);
        processDimensionDecreaseButton.setEnabled(processDimensionEnabled
                && processDimensionSeekBar.getProgress() > 0);
        processDimensionIncreaseButton.setEnabled(processDimensionEnabled
                && processDimensionSeekBar.getProgress() < processDimensionSeekBar.getMax());
        processDimensionTextView.setText(getString(R.string.processes) + " "
                + String.valueOf(processDimensionSeekBar.getProgress() + 1));

        resourceDimensionSeekBar.setMax(1023);
        resourceDimensionSeekBar.setProgress(resourceDimension);
        resourceDimensionSeekBar.setEnabled(resourceDimensionEnabled);
        resourceDimensionDecreaseButton.setEnabled(resourceDimensionEnabled
                && resourceDimensionSeekBar.getProgress() > 0);
        resourceDimensionIncreaseButton.setEnabled(resourceDimensionEnabled
                && resourceDimensionSeekBar.getProgress() < resourceDimensionSeekBar.getMax());
        resourceDimensionTextView.setText(getString(R.string.resources) + " "
                + String.valueOf(resourceDimensionSeekBar.getProgress() + 1));

        // Each position seekbar's max equals its dimension's progress, so indices run from 0 to
        // count - 1 and the label shows index + 1. Setting the max first keeps a restored position
        // inside the matrix.
        processPositionSeekBar.setMax(processDimensionSeekBar.getProgress());
        processPositionSeekBar.setProgress(processPosition);
        processPositionDecreaseButton.setEnabled(processPositionSeekBar.getProgress() > 0);
        processPositionIncreaseButton.setEnabled(processPositionSeekBar.getProgress() < processPositionSeekBar.getMax());
        processPositionTextView.setText(getString(R.string.process_current_index) + " "
                + String.valueOf(processPositionSeekBar.getProgress() + 1));

        resourcePositionSeekBar.setMax(resourceDimensionSeekBar.getProgress());
        resourcePositionSeekBar.setProgress(resourcePosition);
        resourcePositionDecreaseButton.setEnabled(resourcePositionSeekBar.getProgress() > 0);
        resourcePositionIncreaseButton.setEnabled(resourcePositionSeekBar.getProgress() < resourcePositionSeekBar.getMax());
        resourcePositionTextView.setText(getString(R.string.resource_current_index) + " "
                + String.valueOf(resourcePositionSeekBar.getProgress() + 1));

        // The cell value runs from 0 to 1024 and its label shows the raw value, which is why the
        // listeners below use an offset of 0. The lookup unboxes the cell, so the matrix must
        // contain the current row and column with no null there.
        positionValueSeekBar.setMax(1024);
        positionValueSeekBar.setProgress(matrix[processPositionSeekBar.getProgress()][resourcePositionSeekBar.getProgress()]);
        positionValueDecreaseButton.setEnabled(positionValueSeekBar.getProgress() > 0);
        positionValueIncreaseButton.setEnabled(positionValueSeekBar.getProgress() < positionValueSeekBar.getMax());
        positionValueTextView.setText(getString(R.string.resource_amount) + " "
                + String.valueOf(positionValueSeekBar.getProgress()));

        // Redefinir las dimensiones de la matriz.
        List<SeekBar.OnSeekBarChangeListener> seekBarChangeListeners = new ArrayList<>();
        seekBarChangeListeners.add(new ChangeValueOnSeekBarChangeListener(R.string.processes, 1,
                processDimensionTextView, processDimensionDecreaseButton,
                processDimensionIncreaseButton));
        seekBarChangeListeners.add(new DeadlockRowCountSeekListener(this));
        seekBarChangeListeners.add(new SeekBarClampListener(processPositionSeekBar));

        processDimensionSeekBar.setOnSeekBarChangeListener(
                new CompositeSeekBarListener(seekBarChangeListeners));

        List<View.OnClickListener> decreaseButtonClickListeners = new ArrayList<>();
        decreaseButtonClickListeners.add(new DecreaseValueOfSeekBarOnClickListener(R.string.processes,
                1, processDimensionTextView, processDimensionSeekBar,
                processDimensionDecreaseButton, processDimensionIncreaseButton));
        decreaseButtonClickListeners.add(new SeekBarClampClickListener(processDimensionSeekBar,
                processPositionSeekBar));

        processDimensionDecreaseButton.setOnClickListener(
                new CompositeClickListener(decreaseButtonClickListeners));

        List<View.OnClickListener> increaseButtonClickListeners = new ArrayList<>();
        increaseButtonClickListeners.add(new IncreaseValueOfSeekBarOnClickListener(R.string.processes,
                1, processDimensionTextView, processDimensionSeekBar,
                processDimensionDecreaseButton, processDimensionIncreaseButton));
        increaseButtonClickListeners.add(new SeekBarClampClickListener(processDimensionSeekBar,
                processPositionSeekBar));

        processDimensionIncreaseButton.setOnClickListener(
                new CompositeClickListener(increaseButtonClickListeners));

        seekBarChangeListeners = new ArrayList<>();
        seekBarChangeListeners.add(new ChangeValueOnSeekBarChangeListener(R.string.resources, 1,
                resourceDimensionTextView, resourceDimensionDecreaseButton,
                resourceDimensionIncreaseButton));
        seekBarChangeListeners.add(new DeadlockColumnCountSeekListener(this));
        seekBarChangeListeners.add(new SeekBarClampListener(resourcePositionSeekBar));

        resourceDimensionSeekBar.setOnSeekBarChangeListener(
                new CompositeSeekBarListener(seekBarChangeListeners));

        decreaseButtonClickListeners = new ArrayList<>();
        decreaseButtonClickListeners.add(new DecreaseValueOfSeekBarOnClickListener(R.string.resources,
                1, resourceDimensionTextView, resourceDimensionSeekBar,
                resourceDimensionDecreaseButton, resourceDimensionIncreaseButton));
        decreaseButtonClickListeners.add(new SeekBarClampClickListener(resourceDimensionSeekBar,
                resourcePositionSeekBar));

        resourceDimensionDecreaseButton.setOnClickListener(
                new CompositeClickListener(decreaseButtonClickListeners));

        increaseButtonClickListeners = new ArrayList<>();
        increaseButtonClickListeners.add(new IncreaseValueOfSeekBarOnClickListener(R.string.resources,
                1, resourceDimensionTextView, resourceDimensionSeekBar,
                resourceDimensionDecreaseButton, resourceDimensionIncreaseButton));
        increaseButtonClickListeners.add(new SeekBarClampClickListener(resourceDimensionSeekBar,
                resourcePositionSeekBar));

        resourceDimensionIncreaseButton.setOnClickListener(
                new CompositeClickListener(increaseButtonClickListeners));

        // Definir los indicadores que muestran la posición en la matriz.
        seekBarChangeListeners = new ArrayList<>();
        seekBarChangeListeners.add(new ChangeValueOnSeekBarChangeListener(R.string.process_current_index,
                1, processPositionTextView, processPositionDecreaseButton,
                processPositionIncreaseButton));
        seekBarChangeListeners.add(new MatrixCellSyncSeekListener(positionValueSeekBar, 0,
                this, resourcePositionSeekBar, true));

        processPositionSeekBar.setOnSeekBarChangeListener(
                new CompositeSeekBarListener(seekBarChangeListeners));

        decreaseButtonClickListeners = new ArrayList<>();
        decreaseButtonClickListeners.add(new DecreaseValueOfSeekBarOnClickListener(R.string.process_current_index,
                1, processPositionTextView, processPositionSeekBar,
                processPositionDecreaseButton, processPositionIncreaseButton));
        decreaseButtonClickListeners.add(new MatrixCellSyncClickListener(positionValueSeekBar, 0,
                this, processPositionSeekBar, resourcePositionSeekBar));

        processPositionDecreaseButton.setOnClickListener(
                new CompositeClickListener(decreaseButtonClickListeners));

        increaseButtonClickListeners = new ArrayList<>();
        increaseButtonClickListeners.add(new IncreaseValueOfSeekBarOnClickListener(R.string.process_current_index,
                1, processPositionTextView, processPositionSeekBar,
                processPositionDecreaseButton, processPositionIncreaseButton));
        increaseButtonClickListeners.add(new MatrixCellSyncClickListener(positionValueSeekBar, 0,
                this, processPositionSeekBar, resourcePositionSeekBar));

        processPositionIncreaseButton.setOnClickListener(
                new CompositeClickListener(increaseButtonClickListeners));

        seekBarChangeListeners = new ArrayList<>();
        seekBarChangeListeners.add(new ChangeValueOnSeekBarChangeListener(R.string.resource_current_index,
                1, resourcePositionTextView, resourcePositionDecreaseButton,
                resourcePositionIncreaseButton));
        seekBarChangeListeners.add(new MatrixCellSyncSeekListener(positionValueSeekBar, 0,
                this, processPositionSeekBar, false));

        resourcePositionSeekBar.setOnSeekBarChangeListener(
                new CompositeSeekBarListener(seekBarChangeListeners));

        decreaseButtonClickListeners = new ArrayList<>();
        decreaseButtonClickListeners.add(new DecreaseValueOfSeekBarOnClickListener(R.string.resource_current_index,
                1, resourcePositionTextView, resourcePositionSeekBar,
                resourcePositionDecreaseButton, resourcePositionIncreaseButton));
        decreaseButtonClickListeners.add(new MatrixCellSyncClickListener(positionValueSeekBar, 0,
                this, processPositionSeekBar, resourcePositionSeekBar));

        resourcePositionDecreaseButton.setOnClickListener(
                new CompositeClickListener(decreaseButtonClickListeners));

        increaseButtonClickListeners = new ArrayList<>();
        increaseButtonClickListeners.add(new IncreaseValueOfSeekBarOnClickListener(R.string.resource_current_index,
                1, resourcePositionTextView, resourcePositionSeekBar,
                resourcePositionDecreaseButton, resourcePositionIncreaseButton));
        increaseButtonClickListeners.add(new MatrixCellSyncClickListener(positionValueSeekBar, 0,
                this, processPositionSeekBar, resourcePositionSeekBar));

        resourcePositionIncreaseButton.setOnClickListener(
                new CompositeClickListener(increaseButtonClickListeners));

        // Determinar el valor de cantidad de un recurso.
        seekBarChangeListeners = new ArrayList<>();
        seekBarChangeListeners.add(new ChangeValueOnSeekBarChangeListener(R.string.resource_amount, 0,
                positionValueTextView, positionValueDecreaseButton,
                positionValueIncreaseButton));
        seekBarChangeListeners.add(new DeadlockMatrixSeekListener(this, processPositionSeekBar,
                resourcePositionSeekBar));
        // The value controls also receive the dimension controls. Because onPause copies the
        // dimension seekbars' enabled state into the flags, whatever state these listeners leave
        // is what survives rotation.
        seekBarChangeListeners.add(new SeekBarDisableControlsListener(processDimensionSeekBar,
                processDimensionIncreaseButton, processDimensionDecreaseButton,
                resourceDimensionSeekBar, resourceDimensionIncreaseButton,
                resourceDimensionDecreaseButton));

        positionValueSeekBar.setOnSeekBarChangeListener(
                new CompositeSeekBarListener(seekBarChangeListeners));

        decreaseButtonClickListeners = new ArrayList<>();
        decreaseButtonClickListeners.add(new DecreaseValueOfSeekBarOnClickListener(R.string.resource_amount,
                0, positionValueTextView, positionValueSeekBar,
                positionValueDecreaseButton, positionValueIncreaseButton));
        decreaseButtonClickListeners.add(new DeadlockMatrixClickListener(this, positionValueSeekBar,
                processPositionSeekBar, resourcePositionSeekBar));
        decreaseButtonClickListeners.add(new SeekBarDisableControlsListener(processDimensionSeekBar,
                processDimensionIncreaseButton, processDimensionDecreaseButton,
                resourceDimensionSeekBar, resourceDimensionIncreaseButton,
                resourceDimensionDecreaseButton));

        positionValueDecreaseButton.setOnClickListener(
                new CompositeClickListener(decreaseButtonClickListeners));

        increaseButtonClickListeners = new ArrayList<>();
        increaseButtonClickListeners.add(new IncreaseValueOfSeekBarOnClickListener(R.string.resource_amount,
                0, positionValueTextView, positionValueSeekBar,
                positionValueDecreaseButton, positionValueIncreaseButton));
        increaseButtonClickListeners.add(new DeadlockMatrixClickListener(this, positionValueSeekBar,
                processPositionSeekBar, resourcePositionSeekBar));
        increaseButtonClickListeners.add(new SeekBarDisableControlsListener(processDimensionSeekBar,
                processDimensionIncreaseButton, processDimensionDecreaseButton,
                resourceDimensionSeekBar, resourceDimensionIncreaseButton,
                resourceDimensionDecreaseButton));

        positionValueIncreaseButton.setOnClickListener(
                new CompositeClickListener(increaseButtonClickListeners));
    }

    /**
     * This writes the fields captured in onPause instead of reading the seekbars. The matrix is
     * stored flattened using those same dimension fields, so they must describe a shape the matrix
     * actually has. The keys must match the ones read back in onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Preservar el estado de la actividad entre rotaciones.
        outState.putBoolean("processDimensionEnabled", processDimensionEnabled);
        outState.putBoolean("resourceDimensionEnabled", resourceDimensionEnabled);
        outState.putInt("processDimension", processDimension);
        outState.putInt("resourceDimension", resourceDimension);
        outState.putInt("processPosition", processPosition);
        outState.putInt("resourcePosition", resourcePosition);
        outState.putIntArray("matrix", flatten(matrix, processDimension, resourceDimension));
    }
}
