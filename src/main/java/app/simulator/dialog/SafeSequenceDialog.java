package app.simulator.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ProcessWithResources;
import app.ui.adapters.DeadlockedProcessAdapter;
import app.ui.adapters.SafeSequenceAdapter;
import app.ui.dialog2.DialogViews;

import cs.fendefen.osalgorithmsimulator.R;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import fendefen.android.util.controller.listener.dialog.DismissDialogInterfaceOnClickListener;

/**
 * <p>This Dialog is used to display the obtained safe sequence.</p>
 * <p>This Dialog will show two possible cases:</p>
 * <ul>
 *   <li>Indicate that the selected State is Safe, and then the safe
 *   sequence is shown to the user.</li>
 *   <li>Indicates that the Current State is NOT Safe, showing the
 *   Deadlocked Processes to the user.</li>
 * </ul>
 */
public class SafeSequenceDialog extends DialogFragment
{
  // Flag indicating if an Instance of this Dialog is Showing
  private static AtomicBoolean isShowing = new AtomicBoolean(false);
  
  /**
   * <p>Static Constructor. Creates a new instance of {@link SafeSequenceDialog}
   * to show this Dialog.</p>
   * <p>Use this method to create an instance of this class, and then,
   * call {@link #show(FragmentManager, String)} to show this Dialog.</p>
   *
   * @param safeState Indicates if the current State is Safe or not.
   * @param processes The list with the current Processes.
   * @param deadlockedProcesses An array indicating the Processes to be
   * shown to the User as deadlocked.
   * @param secureSequence A list containing the obtained safe
   * sequence, if it exists.
   *
   * @return A new instance of {@link SafeSequenceDialog}, or {@code null}
   * if there is an Instance of this Dialog still showing in the UI.
   */
  public static SafeSequenceDialog newInstance(
       boolean safeState, ArrayList<ProcessWithResources> processes,
       boolean[] deadlockedProcesses,
       ArrayList<ProcessWithResources> secureSequence)
  {
    SafeSequenceDialog fragment = null;
    
    // Returns null while a previous result dialog has not been dismissed.
    if (isShowing.compareAndSet(false, true))
    {
      fragment = new SafeSequenceDialog();
      Bundle args  = new Bundle();
      
      // Argumentos - Managed Values
      args.putBoolean("isSafeState", safeState);
      // Both lists are stored as Serializable and read back with unchecked casts, so their
      // elements must be ProcessWithResources.
      args.putSerializable("allProcesses", processes);
      // deadlockedProcesses is read only when the state is not safe, and safeSequence only when it
      // is. The other one is never read.
      args.putBooleanArray("deadlockedProcesses", deadlockedProcesses);
      args.putSerializable("safeSequence", secureSequence);
      
      fragment.setArguments(args);
    }
    
    return fragment;
  }
  
  /**
   * <p>Called when this Dialog is started.</p>
   * <p>This method is called when the Dialog is created and needs to be shown.</p>
   *
   * @param savedInstanceState If the Fragment is being re-created from a previous
   * saved state, this is the state.
   * @return Returns a Dialog instance to be displayed by the Fragment.
   */
  @SuppressLint({"InflateParams", "InlinedApi"})
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    // Obtiene la información sobre si el Estado es Seguro o si ya hay un
    // interbloqueo
    boolean isSafeState = getArguments().getBoolean("isSafeState");
    // Read in both branches but used only when the state is not safe.
    ArrayList<ProcessWithResources> processes = (ArrayList<ProcessWithResources>)
                                                    getArguments().getSerializable("allProcesses");
    
    // Prepara el Diálogo
    AlertDialog.Builder builder =
                      new AlertDialog.Builder(getContext());
    
    // ---- Título de este diálogo ---- //
    View title = DialogViews.createTitleView(getContext(),
        getString(R.string.results));
    builder.setCustomTitle(title);
    // ---------------------------------------------------------------------- //
    
    // ---- Cuerpo Principal de este Diálogo ---- //
    
    // Layout donde está la Secuencia segura o, en caso contrario, los
    // Procesos interbloqueados
    View mainLayout = getActivity().getLayoutInflater().inflate(R.layout.dl_avoidance_show_safe_sequence_info_layout,
                                                                null);
    
    // Texto con la descripción de lo que se va a mostrar
    TextView showSummaryTV = mainLayout.findViewById(R.id.showSafeSequenceSummaryTextView);
    
    // Los headers con la información que se va a presentar
    TextView headerTV1 = mainLayout.findViewById(R.id.showSafeSequenceHeader1TextView);
    TextView headerTV2 = mainLayout.findViewById(R.id.showSafeSequenceHeader2TextView);
    TextView headerTV3 = mainLayout.findViewById(R.id.showSafeSequenceHeader3TextView);
    
    // Recycler View con la lista de Procesos en la secuencia segura/
    // Procesos interbloqueados
    RecyclerView showInfoRV = mainLayout.findViewById(R.id.showSafeSequenceRecyclerView);
    
    // ** El LayoutManager y el ItemAnimator son siempre los mismos en esta vista,
    //    por lo que lo definimos desde el inicio. El Adaptador depende de si
    //    el Estado es Seguro o no
    showInfoRV.setLayoutManager(new LinearLayoutManager(getContext()));
    showInfoRV.setItemAnimator(new DefaultItemAnimator());
    
    // Each branch relabels the same three header TextViews and installs a different adapter. The
    // headers must stay in step with the adapter chosen in that branch.
    if (isSafeState == true)   // Mostrar la Secuencia Segura
    {
      // Texto
      showSummaryTV.setText(R.string.deadlock_avoidance_show_safe_sequence);
      headerTV1.setText(R.string.position);
      headerTV2.setText(R.string.process_pid);
      headerTV3.setText(R.string.process_application);
      
      // Obtenemos la Secuencia Segura
      ArrayList<ProcessWithResources> secureSequence =
                              (ArrayList<ProcessWithResources>)
                                  getArguments().getSerializable("safeSequence");
      
      // Al Recycler View le creamos el Adaptador
      SafeSequenceAdapter adapter = new SafeSequenceAdapter(getContext(),
                                              secureSequence);
      // The safe branch lists only the processes in secureSequence, in the order given.
      showInfoRV.setAdapter(adapter);
    }
    else       // Mostrar los Procesos que interbloquearon
    {
      // Texto
      showSummaryTV.setText(R.string.deadlock_avoidance_show_deadlocked_processes);
      // In this branch the first column is the PID, not a position.
      headerTV1.setText(R.string.process_pid);
      headerTV2.setText(R.string.process_application);
      headerTV3.setText(R.string.process_deadlocked);
      
      // Obtenemos los Procesos que están interbloqueados
      boolean[] deadlockedProcs = getArguments().getBooleanArray("deadlockedProcesses");
      
      // Al Recycler View le creamos el Adaptador
      DeadlockedProcessAdapter adapter = new DeadlockedProcessAdapter(getContext(),
                                              processes, deadlockedProcs);
      // processes and deadlockedProcs are passed as read. Their lengths are not compared here.
      showInfoRV.setAdapter(adapter);
    }
    
    // The layout is handed to the builder only after both the text and the adapter are set.
    builder.setView(mainLayout);
    // ---------------------------------------------------------------------- //
    
    // --- PARTE INFERIOR CON LOS BOTONES DE NAVEGACIÓN
    
    // Botón de Aceptar
    builder.setPositiveButton(R.string.btn_accept, new DismissDialogInterfaceOnClickListener());
    
    // Return the Dialog Object
    return builder.create();
  }
  
  /**
   * <p>Called when the view previously created by {@link #onCreateView} has
   * been detached from the Dialog.</p>
   */
  @Override
  public void onDestroyView()
  {
    // Nothing is released here. Only the superclass logic runs.
    super.onDestroyView();
  }
  
  /**
   * <p>Called when the dialog is dismissed. Allows another Instance of this
   * Dialog to be created. It represents the creation and the show logic of
   * a Singleton: only one Instance at a time of
   * {@link SafeSequenceDialog} must exist. A Dialog is considered
   * an Instance if it is not dismissed yet (i.e. it is not closed, or maybe,
   * it is still not shown to the user in the UI).</p>
   * <p>Sets the current state of {@link #isShowing} to {@code false}, and
   * allows this Fragment to be instantiated by the static constructor
   * {@link #newInstance(boolean, ArrayList, boolean[], ArrayList)}.</p>
   *
   * @param di The interface that can be used to change the Dialog being
   * dismissed.
   * @see #newInstance(boolean, ArrayList, boolean[], ArrayList)
   */
  @Override
  public void onDismiss(DialogInterface di)
  {
    // The flag is cleared only after dismissal, allowing the next result dialog.
    super.onDismiss(di);
    
    // Sets the flag to indicate no longer a menu is showing
    isShowing.set(false);
  }
}
