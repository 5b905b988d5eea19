/*
 * Runs a CPU scheduling simulation on screen one tick at a time, driving a Scheduler that comes
 * from the launching Intent or from saved state. Each step reads the current time and the selected
 * process, advances the scheduler, and appends a coloured column to a horizontal timeline chained
 * with ConstraintLayout constraints. It then refreshes the clock, the CPU label, the average
 * waiting time and the process list. In test mode the CPU label shows "?" and the play button and
 * list listeners are swapped, so the user must name the process in the CPU before each step. Each
 * guess is stored next to the scheduler's real choice. The scheduler, timeline history, colours
 * and test results are saved and restored when the activity is recreated.
 */
package cs.fendefen.osalgorithmsimulator.controller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import sim.scheduling.Scheduler;
import sim.scheduling.SchedulerFactory;
import app.model.ExtendedProcess;
import app.model.TestModeResult;
import app.model.ProcessStatus;
import app.ui.adapters.ExtendedProcessAdapter;
import app.ui.dialog.common.InfoDialogFragment;
import app.ui.dialog.common.ResultsDialogFragment;
import app.dialog.ProcessStateMenuDialog;

import cs.fendefen.osalgorithmsimulator.R;

import java.util.ArrayList;

import fendefen.android.util.controller.listener.view.RecyclerViewItemClickListener;
import fendefen.android.util.view.color.ColorUtil;
import fendefen.android.util.view.snackbar.SnackbarWithDismissButton;
import fendefen.android.util.view.util.componentdestroyer.VisualComponentDestroyer;
import fendefen.android.util.view.util.id.ViewIdGeneratorUtil;
import fendefen.android.util.view.util.spannable.SpannableUtil;

/**
 * Keeps all simulation state on the UI thread; the fields are filled in onCreate and set to null
 * again in onDestroy.
 */
public class CpuSchedulingAlgorithmSimulationActivity extends AppCompatActivity{

    /**
     * Both listeners watch the same RecyclerView, but the code attaches only one at a time:
     * infoClickListener opens the state menu for a row, and selectClickListener records a
     * test-mode guess.
     */
    private RecyclerViewItemClickListener infoClickListener, selectClickListener;

    /**
     * Wraps algorithm.getProcesses(), so the setProcess methods treat an adapter position as an
     * index into that same list.
     */
    private ExtendedProcessAdapter processAdapter;

    private View rootLayout;

    private TextView currentTimeTextView;

    private TextView processInCpuIdTextView;

    private ConstraintLayout processesThroughTimeLayout;

    private TextView averageWaitingTimeTextView;

    private RecyclerView processInfoRecyclerView;

    private RecyclerView.LayoutManager layoutManager;

    /**
     * Its click listener is switched between playOneSecondClickListener and noProcessClickListener
     * while a test-mode guess is pending.
     */
    private ImageButton playOneSecondButton;

    private View.OnClickListener playOneSecondClickListener;

    private View.OnClickListener noProcessClickListener;

    /**
     * When true, the process in the CPU is hidden and the user has to name it before every step.
     */
    private boolean testMode;

    /**
     * Gets one entry per test-mode step (question, guessed PID or "-", real PID or "-"), and is
     * shown in ResultsDialogFragment once every process is dead.
     */
    private ArrayList<TestModeResult> testModeResults;

    /**
     * Has one slot more than there are processes: index 0 colours idle ticks and index i+1 colours
     * the process at adapter index i; saving it keeps the colours stable across recreation.
     */
    private int[] backgroundColors;

    /**
     * Algoritmo de planificación.
     */
    private Scheduler algorithm;

    /**
     * Almacena la secuencia de procesos en la CPU a lo largo del tiempo.
     * Ej. [1, 1, 3] indica que en el tiempo 0 y 1 se estuvo ejecutando el proceso de PID 1 y en el tiempo 2 se estuvo
     * ejecutando el proceso de PID 3.
     */
    private ArrayList<Integer> processesThroughTime;

    /**
     * Layout que muestra un proceso en la CPU de un instante determinado.
     */
    private ConstraintLayout currentColumnLayout;

    /**
     * Añade un layout a un layout padre.
     * Se usa para actualizar el layout que muestra la secuencia de procesos en la CPU.
     * @param parentLayout El layout padre.
     * @param previousLayout El layout anterior al layout que se va a agregar.
     * @param time Instante en el que se ejecuta el proceso.
     * @param pid PID del proceso.
     * @return El layout del nuevo proceso.
     */
    @SuppressWarnings("deprecation")
    private ConstraintLayout addProcessColumn(ConstraintLayout parentLayout, ConstraintLayout previousLayout, int time, Integer pid){

        ConstraintSet constraintSet;
        ConstraintLayout newColumnLayout;
        // Converts the margin dimension from pixels as a float to a rounded int for setPadding.
        final int MARGIN = Math.round(getResources().getDimension(R.dimen.standard_margin));
        // For example, an idle tick (pid null) uses backgroundColors[0], and a PID found at
        // adapter index 2 uses backgroundColors[3].
        int backgroundColor = ContextCompat.getColor(this, pid == null ? backgroundColors[0] : backgroundColors[processAdapter.findIndexByPid(pid) + 1]);

        TextView timeStampTextView, pidTextView;

        // Añadiendo el layout de la columna
        newColumnLayout = new ConstraintLayout(this);
        // ConstraintSet addresses views by id, so each generated column needs its own id before it
        // is constrained.
        newColumnLayout.setId(ViewIdGeneratorUtil.generateViewId());
        newColumnLayout.setBackgroundColor(backgroundColor);
        newColumnLayout.setLayoutParams(new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        ));
        newColumnLayout.setPadding(MARGIN, MARGIN, MARGIN, MARGIN);
        // The column is added to the parent before the ConstraintSet is cloned and applied,
        // because applyTo only affects views that are already children.
        parentLayout.addView(newColumnLayout);

        // Pins the new column to the top of the parent and puts it right after the previous
        // column, setting both the absolute left side and the start side.
        constraintSet = new ConstraintSet();
        constraintSet.clone(parentLayout);
        constraintSet.connect(newColumnLayout.getId(),
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP);
        constraintSet.connect(newColumnLayout.getId(),
                ConstraintSet.LEFT,
                previousLayout.getId(),
                ConstraintSet.RIGHT);
        constraintSet.connect(newColumnLayout.getId(),
                ConstraintSet.START,
                previousLayout.getId(),
                ConstraintSet.END);
        constraintSet.applyTo(parentLayout);

        // Links the previous column back to the new one, which makes each neighbouring pair a
        // two-way horizontal chain in the parent.
        constraintSet = new ConstraintSet();
        constraintSet.clone(parentLayout);
        constraintSet.connect(previousLayout.getId(),
                ConstraintSet.RIGHT,
                newColumnLayout.getId(),
                ConstraintSet.LEFT);
        constraintSet.connect(previousLayout.getId(),
                ConstraintSet.END,
                newColumnLayout.getId(),
                ConstraintSet.START);
        constraintSet.applyTo(parentLayout);

        // Timestamp o instante
        timeStampTextView = new TextView(this);
        timeStampTextView.setId(ViewIdGeneratorUtil.generateViewId());
        timeStampTextView.setText(String.valueOf(time));
        // On a dark background the time stamp turns white; otherwise the default text colour is
        // kept.
        if(ColorUtil.isTooDark(backgroundColor))
            timeStampTextView.setTextColor(ContextCompat.getColor(this, R.color.White));
        timeStampTextView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        newColumnLayout.addView(timeStampTextView);

        // Places the time stamp in the top-left corner of the column.
        constraintSet = new ConstraintSet();
        constraintSet.clone(newColumnLayout);
        constraintSet.connect(timeStampTextView.getId(),
                ConstraintSet.TOP,
                ConstraintSet.PARENT_ID,
                ConstraintSet.TOP);
        constraintSet.connect(timeStampTextView.getId(),
                ConstraintSet.LEFT,
                ConstraintSet.PARENT_ID,
                ConstraintSet.LEFT);
        constraintSet.connect(timeStampTextView.getId(),
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START);
        constraintSet.applyTo(newColumnLayout);

        // PID del proceso en la CPU
        pidTextView = new TextView(this);
        pidTextView.setId(ViewIdGeneratorUtil.generateViewId());
        // An idle tick is labelled "-" in place of a PID.
        pidTextView.setText(pid == null ? "-" : String.valueOf(pid));
        if(ColorUtil.isTooDark(backgroundColor))
            pidTextView.setTextColor(ContextCompat.getColor(this, R.color.White));
        pidTextView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        newColumnLayout.addView(pidTextView);

        // Puts the PID label below the time stamp, so each column reads time over process.
        constraintSet = new ConstraintSet();
        constraintSet.clone(newColumnLayout);
        constraintSet.connect(pidTextView.getId(),
                ConstraintSet.TOP,
                timeStampTextView.getId(),
                ConstraintSet.BOTTOM);
        constraintSet.connect(pidTextView.getId(),
                ConstraintSet.LEFT,
                ConstraintSet.PARENT_ID,
                ConstraintSet.LEFT);
        constraintSet.connect(pidTextView.getId(),
                ConstraintSet.START,
                ConstraintSet.PARENT_ID,
                ConstraintSet.START);
        constraintSet.applyTo(newColumnLayout);

        // The caller keeps the returned column as currentColumnLayout, so the next column chains
        // onto it.
        return newColumnLayout;
    }

    /**
     * Indica si todos los procesos están muertos.
     * Es decir, el planificador ha finalizado.
     * @return true si todos los procesos están muertos, false en caso contrario.
     */
    private boolean allProcessesDead(){
        // With an empty process list the loop does nothing and the method returns true, so the
        // play button reports the run as finished.
        for(ExtendedProcess p : algorithm.getProcesses())
            if(!ProcessStatus.DEAD.equals(p.getStatus()))
                return false;
        return true;
    }

    private void openHelp(){

        Intent intent = new Intent(this, HelpActivity.class);
        Bundle bundle = new Bundle();

        // The help page is looked up by the scheduler's class name and passed to HelpActivity
        // under the "HelpPageFile" key.
        bundle.putString("HelpPageFile", SchedulerFactory.getHelpPage(algorithm.getClass().getName()).getPageFile());
        intent.putExtras(bundle);

        startActivity(intent);
    }

    /**
     * Ejecuta un paso de la simulación.
     */
    private void step(){

        int currentTime;
        Integer pidInCpu;
        ExtendedProcess process;

        // Time and process are read before algorithm.step, so each column shows who held the CPU
        // during the tick that just ended. For example, if process 1 was in the CPU at time 0, the
        // column reads "0 / 1" while the clock then shows 1.
        currentTime = algorithm.getCurrentTime();
        process = algorithm.selectProcess();
        pidInCpu = process == null ? null : process.getPid();

        algorithm.step(false);


        // The clock shows the time after the step, one tick ahead of the column that is about to
        // be drawn.
        currentTimeTextView.setText(String.valueOf(algorithm.getCurrentTime()));

        if(testMode)
            processInCpuIdTextView.setText("?");
        else
            updateProcessInCpuText();

        // The column uses the time and PID read before the step, not the state after it.
        currentColumnLayout = addProcessColumn(processesThroughTimeLayout, currentColumnLayout, currentTime, pidInCpu);
        // History entries are added in the same order as the columns, and onCreate redraws them
        // using each entry's position as its time stamp.
        processesThroughTime.add(pidInCpu);
        averageWaitingTimeTextView.setText(String.valueOf(algorithm.averageWaitingTime()));
        // The whole list is refreshed because one step may change the state of any process.
        processAdapter.notifyDataSetChanged();
    }

    /**
     * Actualiza el campo de texto que indica el proceso en la CPU.
     */
    private void updateProcessInCpuText(){
        ExtendedProcess p = algorithm.selectProcess();
        String pidInCpu = p == null ? "-" : String.valueOf(p.getPid());

        // A non-empty application name is added in parentheses, so PID 3 with application "Editor"
        // is shown as "3 (Editor)".
        if(p != null && p.getApplication() != null && !p.getApplication().isEmpty())
            pidInCpu += " (" + p.getApplication() + ")";

        processInCpuIdTextView.setText(pidInCpu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cpu_scheduling_algorithm_simulation);
        rootLayout = findViewById(R.id.cpuSchedulingAlgorithmSimulationLayout);

        setSupportActionBar(findViewById(R.id.toolbar));
        // Shows the up arrow, and onOptionsItemSelected handles it as android.R.id.home by
        // finishing the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Init screen data
        if(savedInstanceState != null){
            testMode = savedInstanceState.getBoolean("TEST_MODE", false);
            testModeResults = (ArrayList<TestModeResult>) savedInstanceState.getSerializable("TEST_MODE_RESULTS");
            algorithm = (Scheduler) savedInstanceState.getSerializable("ALGORITHM");
            processesThroughTime = savedInstanceState.getIntegerArrayList("PROCESSES_THROUGH_TIME");
            backgroundColors = savedInstanceState.getIntArray("BACKGROUND_COLORS");
        }
        else{
            testMode = getIntent().getBooleanExtra("TEST_MODE", false);
            testModeResults = new ArrayList<>();
            algorithm = (Scheduler) getIntent().getSerializableExtra("ALGORITHM");
            processesThroughTime = new ArrayList<>();
            // Picks one colour per process plus one for idle ticks, matching the indexing in
            // addProcessColumn.
            backgroundColors = ColorUtil.pickColors(algorithm.getProcesses().size() + 1);
        }
        // The toolbar title is resolved from the scheduler's class name, the same key openHelp
        // uses.
        getSupportActionBar().setTitle(SchedulerFactory.getName(this, algorithm.getClass().getName()));

        // The adapter gets the scheduler's own process list, so status changes made through the
        // algorithm show up after a notify call.
        processAdapter = new ExtendedProcessAdapter(this, algorithm.getProcesses());

        // Tiempo actual
        currentTimeTextView = findViewById(R.id.cpuSchedulingAlgorithmSimulationCurrentTimeTextView);
        currentTimeTextView.setText(String.valueOf(algorithm.getCurrentTime()));

        // Proceso en la CPU
        processInCpuIdTextView = findViewById(R.id.cpuSchedulingAlgorithmSimulationProcessInCPUIdTextView);
        if(testMode)
            processInCpuIdTextView.setText("?");
        else
            updateProcessInCpuText();

        // Layout que muestra los procesos que pasan por la CPU a lo largo del tiempo
        processesThroughTimeLayout = findViewById(R.id.cpuSchedulingAlgorithmSimulationProcessesThroughTimeLayout);
        // The first timeline column comes from the XML layout and is the head of the chain; each
        // restored history entry adds one column after it, so [1, 1, 3] gives columns 0/1, 1/1 and
        // 2/3.
        currentColumnLayout = findViewById(R.id.cpuSchedulingAlgorithmSimulationProcessesThroughTimeColumn1Layout);
        for(int i = 0; i < processesThroughTime.size(); i++)
            currentColumnLayout = addProcessColumn(processesThroughTimeLayout, currentColumnLayout, i, processesThroughTime.get(i));

        // Tiempo de espera promedio
        averageWaitingTimeTextView = findViewById(R.id.cpuSchedulingAlgorithmSimulationAverageWaitingTimeValueTextView);
        averageWaitingTimeTextView.setText(String.valueOf(algorithm.averageWaitingTime()));

        // Info. de procesos
        layoutManager = new LinearLayoutManager(this);
        processInfoRecyclerView = findViewById(R.id.cpuSchedulingAlgorithmSimulationProcessInfoRecyclerView);
        processInfoRecyclerView.setLayoutManager(layoutManager);
        processInfoRecyclerView.setItemAnimator(new DefaultItemAnimator());
        processInfoRecyclerView.setAdapter(processAdapter);
        // Both listeners are created here, but only infoClickListener is attached until a
        // test-mode play tap swaps them.
        infoClickListener = new RecyclerViewItemClickListener(this, processInfoRecyclerView, new ProcessInfoDialogListener());
        selectClickListener = new RecyclerViewItemClickListener(this, processInfoRecyclerView, new ProcessItemClickListener());
        processInfoRecyclerView.addOnItemTouchListener(infoClickListener);

        // Botón de play por un segundo
        playOneSecondClickListener = new PlayOneSecondClickListener();
        noProcessClickListener = new NoProcessClickListener();
        playOneSecondButton = findViewById(R.id.cpuSchedulingAlgorithmSimulationPlayOneSecondButton);
        // The button starts with a new PlayOneSecondClickListener instance; selectProcessInCpu
        // later sets the stored playOneSecondClickListener field instead.
        playOneSecondButton.setOnClickListener(new PlayOneSecondClickListener());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_with_help_and_about, menu);
        MenuItem item;
        CharSequence title;

        // Each menu item's title is turned black, and the help and about items also get an icon.
        for(int i = 0; i < menu.size(); i++){
            item = menu.getItem(i);
            // The condensed title is read before setTitle and written back after it, so it keeps
            // its earlier value.
            title = item.getTitleCondensed();

            if(menu.findItem(R.id.action_help).getItemId() == item.getItemId())
                item.setTitle(SpannableUtil.getColoredTextWithIcon(this, R.mipmap.ic_action_help_black, item.getTitle().toString(), R.color.Black));
            else if(menu.findItem(R.id.action_about).getItemId() == item.getItemId())
                item.setTitle(SpannableUtil.getColoredTextWithIcon(this, R.mipmap.ic_action_about_black, item.getTitle().toString(), R.color.Black));
            else
                item.setTitle(SpannableUtil.getColoredText(this, item.getTitle().toString(), R.color.Black));

            item.setTitleCondensed(title);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // Clears references to views, listeners and simulation state so that nothing holds the
        // destroyed activity.
        playOneSecondClickListener = null;

        noProcessClickListener = null;

        VisualComponentDestroyer.destroyImageButton(playOneSecondButton);

        playOneSecondButton = null;

        averageWaitingTimeTextView = null;

        // Both touch listeners are removed because the code does not track which one is attached
        // at this point.
        processInfoRecyclerView.removeOnItemTouchListener(infoClickListener);
        processInfoRecyclerView.removeOnItemTouchListener(selectClickListener);

        infoClickListener = null;

        selectClickListener = null;

        processInfoRecyclerView = null;

        layoutManager = null;

        algorithm = null;

        currentColumnLayout = null;

        currentTimeTextView = null;

        processInCpuIdTextView = null;

        processesThroughTimeLayout = null;

        processAdapter = null;

        rootLayout = null;

        backgroundColors = null;

        testMode = false;

        testModeResults = null;

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
            case R.id.action_help:
                openHelp();
                return true;
            case R.id.action_about:
                startActivity(new Intent(this, AboutActivity.class));
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys must match the ones onCreate reads when savedInstanceState is not null.
        outState.putSerializable("ALGORITHM", algorithm);
        outState.putIntegerArrayList("PROCESSES_THROUGH_TIME", processesThroughTime);
        outState.putBoolean("TEST_MODE", testMode);
        outState.putSerializable("TEST_MODE_RESULTS", testModeResults);
        outState.putIntArray("BACKGROUND_COLORS", backgroundColors);
    }

    /**
     * Lets code outside this class read a process by adapter position.
     */
    public ExtendedProcess getProcess(int index){return processAdapter.getProcess(index);}

    public void selectProcessInCpu(Integer pid){

        // Puts the normal listeners back first, so the next play tap asks for a new guess and list
        // taps open the state menu again.
        processInfoRecyclerView.removeOnItemTouchListener(selectClickListener);
        processInfoRecyclerView.addOnItemTouchListener(infoClickListener);
        playOneSecondButton.setOnClickListener(playOneSecondClickListener);

        int currentTime;
        ExtendedProcess processInCpu;

        try{
            // The real choice is read before the step, at the same time that step() will use for
            // the column, so the guess and the timeline refer to the same tick.
            processInCpu = algorithm.selectProcess();
            currentTime = algorithm.getCurrentTime();

            // Stores the question, the guess (PID or "-") and the real answer; when the scheduler
            // has no process, the real answer is "-".
            if(processInCpu != null)
                testModeResults.add(
                        new TestModeResult(
                                getString(R.string.cpu_scheduling_algorithm_process_in_cpu, currentTime),
                                pid != null ? pid.toString() : "-",
                                String.valueOf(processInCpu.getPid())
                        )
                );
            else
                testModeResults.add(
                        new TestModeResult(
                                getString(R.string.cpu_scheduling_algorithm_process_in_cpu, currentTime),
                                pid == null ? "-" : pid.toString(),
                                "-"
                        )
                );
        }
        catch (NumberFormatException error){
            // On NumberFormatException an indefinite snackbar with a dismiss button is shown, and
            // no result is recorded for this tick.
            SnackbarWithDismissButton
                    .getSnackBarWithDismissButton(
                            playOneSecondButton,
                            getString(R.string.error_process_pid, 1, 1024),
                            Snackbar.LENGTH_INDEFINITE,
                            R.string.btn_accept
                    )
                    .show();
        }
        finally {
            // The step always runs, whether or not a result was recorded, so the simulation moves
            // one tick per guess.
            step();
        }
    }

    /**
     * Marca un proceso como muerto.
     * @param index Índice del proceso dentro de ProcessAdapter.
     */
    public void setProcessDead(int index){
        // The status change is stamped with the scheduler's current time, and only that row is
        // redrawn.
        algorithm.getProcesses().get(index).changeStatus(ProcessStatus.DEAD, algorithm.getCurrentTime());
        processAdapter.notifyItemChanged(index);
        // In test mode the process in the CPU stays hidden behind "?"
        if(!testMode)
            updateProcessInCpuText();
    }

    /**
     * Marca un proceso como en espera.
     * @param index Índice del proceso dentro de ProcessAdapter.
     */
    public void setProcessWaiting(int index){
        // Same flow as setProcessDead, but with WAITING as the target status.
        algorithm.getProcesses().get(index).changeStatus(ProcessStatus.WAITING, algorithm.getCurrentTime());
        processAdapter.notifyItemChanged(index);
        if(!testMode)
            updateProcessInCpuText();
    }

    /**
     * Marca un proceso como listo.
     * @param index Índice del proceso dentro de ProcessAdapter.
     */
    public void setProcessReady(int index){
        // Same flow as setProcessDead, but with READY as the target status.
        algorithm.getProcesses().get(index).changeStatus(ProcessStatus.READY, algorithm.getCurrentTime());
        processAdapter.notifyItemChanged(index);
        if(!testMode)
            updateProcessInCpuText();
    }

    /**
     * Attached only while a test-mode guess is pending; tapping a row guesses that row's PID as
     * the process in the CPU.
     */
    class ProcessItemClickListener implements RecyclerViewItemClickListener.OnItemClickListener {

        /**
         * Holds the enclosing activity so the outer adapter and selectProcessInCpu can be reached.
         */
        CpuSchedulingAlgorithmSimulationActivity activity = CpuSchedulingAlgorithmSimulationActivity.this;

        @Override
        public void onItemClick(View view, int position) {
            activity.selectProcessInCpu(activity.processAdapter.getProcess(position).getPid());
        }

        @Override
        public void onLongItemClick(View view, int position) {}
    }

    /**
     * Active outside a pending guess; tapping a row opens the state menu for that adapter
     * position.
     */
    class ProcessInfoDialogListener implements RecyclerViewItemClickListener.OnItemClickListener{

        @Override
        public void onItemClick(View view, int position) {
            DialogFragment processStateMenuDialog;

            processStateMenuDialog = ProcessStateMenuDialog.newInstance(position);

            // The dialog is shown only if newInstance returned one.
            if(processStateMenuDialog != null)
                processStateMenuDialog.show(getSupportFragmentManager(), ProcessStateMenuDialog.class.getName());
        }

        @Override
        public void onLongItemClick(View view, int position) {}
    }

    /**
     * Handles four cases: finished or running, each in test mode or normal mode.
     */
    class PlayOneSecondClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {

            if(allProcessesDead()){
                // A finished test run shows every recorded guess in the results dialog.
                if(testMode){
                    DialogFragment resultsDialog = ResultsDialogFragment.newInstance(testModeResults);

                    if(resultsDialog != null)
                        resultsDialog.show(getSupportFragmentManager(), CpuSchedulingAlgorithmSimulationActivity.class.getName());

                }
                else{
                    // A finished normal run only shows a snackbar; no step is taken.
                    SnackbarWithDismissButton.getSnackBarWithDismissButton(rootLayout, R.string.cpu_scheduling_finished, Snackbar.LENGTH_LONG, R.string.btn_accept).show();
                }

            }
            else{
                // A running test shows instructions, then swaps listeners so the next row tap or
                // play tap calls selectProcessInCpu, which does the step.
                if(testMode){
                    DialogFragment infoDialog = InfoDialogFragment.newInstance(
                            getString(R.string.cpu_scheduling),
                            getString(R.string.cpu_scheduling_tap_process),
                            getString(R.string.btn_accept)
                    );

                    if(infoDialog != null)
                        infoDialog.show(getSupportFragmentManager(), CpuSchedulingAlgorithmSimulationActivity.class.getName());

                    processInfoRecyclerView.removeOnItemTouchListener(infoClickListener);
                    processInfoRecyclerView.addOnItemTouchListener(selectClickListener);
                    playOneSecondButton.setOnClickListener(noProcessClickListener);
                }
                else
                    step();
            }
        }
    }

    /**
     * Used while a guess is pending; pressing play at that point records the guess that no process
     * is in the CPU.
     */
    class NoProcessClickListener implements View.OnClickListener{

        @Override
        public void onClick(View view) {
            selectProcessInCpu(null);
        }
    }
}
