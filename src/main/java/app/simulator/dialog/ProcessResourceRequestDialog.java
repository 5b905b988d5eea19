package app.simulator.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import app.deadlock.ui.SeekBarArrayConfirmListener;
import app.ui.dialog2.DialogViews;

import cs.fendefen.osalgorithmsimulator.R;
import cs.fendefen.osalgorithmsimulator.controller.activity.DeadlockAvoidanceAlgorithmSimulationActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import fendefen.android.util.controller.listener.dialog.DismissDialogInterfaceOnClickListener;
import fendefen.android.util.controller.listener.seekbar.ChangeValueOnSeekBarChangeListener;
import fendefen.android.util.controller.listener.seekbar.DecreaseValueOfSeekBarOnClickListener;
import fendefen.android.util.controller.listener.seekbar.IncreaseValueOfSeekBarOnClickListener;
import fendefen.android.util.view.util.id.ViewIdGeneratorUtil;

/**
 * <p>Lets the User choose resources as part of a request for a Process.
 * The main goal is to assign values representing the resources requested
 * by the Process.</p>
 */
public class ProcessResourceRequestDialog extends DialogFragment
{
  // Flag indicating if an Instance of this Dialog is Showing
  private static AtomicBoolean isShowing = new AtomicBoolean(false);
  
  /**
   * <p>Creates dynamically the Views used to edit the values of the selected
   * resources from a Process.</p>
   *
   * <p>Also creates an interface for each resource, to
   * allow User input on it.</p>
   *
   * @param mainLayout The main {@link ConstraintLayout} where all the
   * Views will be placed in.
   * @param rNames An array with the names to be assigned to each resource.
   * @param available An array with the maximum values for each resource.
   * @return An array of SeekBars, one for each resource.
   */
  private SeekBar[] createRequestBars(ConstraintLayout mainLayout,
                                      String[] rNames,
                                      int[] available)
  {
    // This is used to set the padding of each Row
    int yMargin = Math.round(
        getContext().getResources().getDimension(R.dimen.standard_margin));
    
    // Tracks the previous ConstraintLayout
    ConstraintLayout prev = null;
    
    // Stores the series of SeekBars created
    SeekBar[] requestedBars = new SeekBar[rNames.length];
    
    // Adds one row per resource name. rNames and available are read with the same index, so
    // available must be at least as long as rNames. An empty rNames adds no rows and returns
    // an empty array.
    for(int i=0;i<rNames.length;i++)
    {
      /* Creates the new Row */
      ConstraintLayout cl = new ConstraintLayout(getContext());
      // ConstraintSet refers to views only by id, so every row needs its own generated id before
      // it can be constrained.
      cl.setId(ViewIdGeneratorUtil.generateViewId());
      cl.setPadding(yMargin, yMargin, yMargin, yMargin);
      
      // A width of 0 means "match constraints". The row's width comes from the constraints to both
      // parent sides set below.
      cl.setLayoutParams(new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT));
      // The row must already be a child of mainLayout before the constraints that name its id are
      // applied to mainLayout.
      mainLayout.addView(cl);
      
      ConstraintSet set = new ConstraintSet();
      set.clone(mainLayout);
      
      // The first row hangs from the parent's top and each later row from the previous row's
      // bottom. This keeps the rows in the same order as rNames.
      if (prev != null)
      {
        // Position the current layout below the previous layout
        set.connect(cl.getId(), ConstraintSet.TOP,
               prev.getId(), ConstraintSet.BOTTOM);
      }
      else      // If the current layout is the first one
      {
        // Position the current layout at the top of the parent
        set.connect(cl.getId(), ConstraintSet.TOP,
            ConstraintSet.PARENT_ID, ConstraintSet.TOP);
      }
      // The sides are constrained to the parent
      set.connect(cl.getId(), ConstraintSet.LEFT,
             ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
      // Both LEFT/RIGHT and START/END are constrained, so the row spans the parent in either
      // layout direction.
      set.connect(cl.getId(), ConstraintSet.START,
             ConstraintSet.PARENT_ID, ConstraintSet.START);
      set.connect(cl.getId(), ConstraintSet.RIGHT,
             ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
      set.connect(cl.getId(), ConstraintSet.END,
             ConstraintSet.PARENT_ID, ConstraintSet.END);
      
      set.applyTo(mainLayout);
      
      // In case there is a previous Layout, its bottom is constrained to the
      // top of the current one
      if (prev != null)
      {
        // A second set adds the reverse link from the previous row's bottom to this row's top,
        // chaining the two rows.
        ConstraintSet set2 = new ConstraintSet();
        set2.clone(mainLayout);
        
        set2.connect(prev.getId(), ConstraintSet.BOTTOM,
                cl.getId(), ConstraintSet.TOP);
        
        set2.applyTo(mainLayout);
      }
      
      /* Adds components to the new Row */
      // Nombre Recurso
      String name = rNames[i] + ":";    // Add the colon to the 'resource'
      
      // Seek Bar
      SeekBar seekBar = new SeekBar(getContext());
      seekBar.setId(ViewIdGeneratorUtil.generateViewId());
      // The request range for resource i is 0 to available[i], starting at 0. Example: an
      // available amount of 3 gives the steps 0, 1, 2 and 3, while 0 available gives a bar that
      // cannot move and two disabled buttons.
      seekBar.setMax(available[i]);
      seekBar.setProgress(0);
      // Width 0 lets the SeekBar stretch between the two buttons once set5 constrains it.
      seekBar.setLayoutParams(new ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT));
      cl.addView(seekBar);
      
      // Button Decrease
      ImageButton buttonDecrease = new ImageButton(getContext());
      buttonDecrease.setId(ViewIdGeneratorUtil.generateViewId());
      buttonDecrease.setImageDrawable(ResourcesCompat.getDrawable(getContext().getResources(),
          R.mipmap.ic_action_previous_item, getContext().getTheme()));
      // Disable it if there is no possible value to decrease
      buttonDecrease.setEnabled(seekBar.getProgress() > 0);
      buttonDecrease.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                ViewGroup.LayoutParams.WRAP_CONTENT));
      cl.addView(buttonDecrease);
      
      // Button Increase
      ImageButton buttonIncrease = new ImageButton(getContext());
      buttonIncrease.setId(ViewIdGeneratorUtil.generateViewId());
      buttonIncrease.setImageDrawable(ResourcesCompat.getDrawable(getContext().getResources(),
          R.mipmap.ic_action_next_item, getContext().getTheme()));
      // Disable it if there is no more possible values to increase
      buttonIncrease.setEnabled(seekBar.getProgress() < seekBar.getMax());
      buttonIncrease.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                ViewGroup.LayoutParams.WRAP_CONTENT));
      cl.addView(buttonIncrease);
      
      // TextView - Muestra el valor actual de la SeekBar
      TextView finalValueTV = new TextView(getContext());
      finalValueTV.setId(ViewIdGeneratorUtil.generateViewId());
      // The label is the name, a colon and the current value. For example, a resource named R1
      // starts as "R1:0".
      finalValueTV.setText(name + String.valueOf(seekBar.getProgress()));
      finalValueTV.setGravity(Gravity.CENTER);
      finalValueTV.setLayoutParams(new ViewGroup.LayoutParams(0,
                                                               ViewGroup.LayoutParams.WRAP_CONTENT));
      cl.addView(finalValueTV);
      
      // * Listeners * //
      // Seek Bar Progress Watcher
      seekBar.setOnSeekBarChangeListener(new ChangeValueOnSeekBarChangeListener(
                                                 name, 0, finalValueTV,
                                                 buttonDecrease, buttonIncrease));
      // Botón para Decrecer el Valor una unidad
      buttonDecrease.setOnClickListener(new DecreaseValueOfSeekBarOnClickListener(
                                                 name, 0, finalValueTV, seekBar,
                                                 buttonDecrease, buttonIncrease));
      
      // Botón para Incrementar el Valor una unidad
      buttonIncrease.setOnClickListener(new IncreaseValueOfSeekBarOnClickListener(
                                                 name, 0, finalValueTV, seekBar,
                                                 buttonDecrease, buttonIncrease));
      
      /* Ajustar los componentes al layout */
      // Button Decrease
      ConstraintSet set3 = new ConstraintSet();
      set3.clone(cl);
      // Position the decrease button at the TOP and START of the row, before
      // the Seek Bar
      set3.connect(buttonDecrease.getId(), ConstraintSet.TOP,
              ConstraintSet.PARENT_ID, ConstraintSet.TOP);
      set3.connect(buttonDecrease.getId(), ConstraintSet.LEFT,
              ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
      set3.connect(buttonDecrease.getId(), ConstraintSet.START,
              ConstraintSet.PARENT_ID, ConstraintSet.START);
      // The decrease button's end is tied to the SeekBar's start, so the button sits just before
      // the bar.
      set3.connect(buttonDecrease.getId(), ConstraintSet.RIGHT,
              seekBar.getId(), ConstraintSet.LEFT);
      set3.connect(buttonDecrease.getId(), ConstraintSet.END,
              seekBar.getId(), ConstraintSet.START);
      
      set3.applyTo(cl);
      
      // Text View
      ConstraintSet set4 = new ConstraintSet();
      set4.clone(cl);
      
      // Position the TextView at the TOP, between the Buttons
      set4.connect(finalValueTV.getId(), ConstraintSet.TOP,
              ConstraintSet.PARENT_ID, ConstraintSet.TOP);
      // The TextView spans the space between the two buttons, on the top line of the row.
      set4.connect(finalValueTV.getId(), ConstraintSet.LEFT,
              buttonDecrease.getId(), ConstraintSet.RIGHT);
      set4.connect(finalValueTV.getId(), ConstraintSet.START,
              buttonDecrease.getId(), ConstraintSet.END);
      set4.connect(finalValueTV.getId(), ConstraintSet.RIGHT,
              buttonIncrease.getId(), ConstraintSet.LEFT);
      set4.connect(finalValueTV.getId(), ConstraintSet.END,
              buttonIncrease.getId(), ConstraintSet.START);
      
      set4.applyTo(cl);
      
      // Now, set the SeekBar to be below the TextView, between the Buttons
      ConstraintSet set5 = new ConstraintSet();
      set5.clone(cl);
      
      // The SeekBar sits below the TextView and uses the same horizontal bounds, so label and bar
      // line up.
      set5.connect(seekBar.getId(), ConstraintSet.TOP,
              finalValueTV.getId(), ConstraintSet.BOTTOM);
      set5.connect(seekBar.getId(), ConstraintSet.LEFT,
              buttonDecrease.getId(), ConstraintSet.RIGHT);
      set5.connect(seekBar.getId(), ConstraintSet.START,
              buttonDecrease.getId(), ConstraintSet.END);
      set5.connect(seekBar.getId(), ConstraintSet.RIGHT,
              buttonIncrease.getId(), ConstraintSet.LEFT);
      set5.connect(seekBar.getId(), ConstraintSet.END,
              buttonIncrease.getId(), ConstraintSet.START);
      
      set5.applyTo(cl);
      
      // Button Increase
      ConstraintSet set6 = new ConstraintSet();
      set6.clone(cl);
      // Position the increase button at the TOP and END of the row, after
      // the Seek Bar
      set6.connect(buttonIncrease.getId(), ConstraintSet.TOP,
              ConstraintSet.PARENT_ID, ConstraintSet.TOP);
      set6.connect(buttonIncrease.getId(), ConstraintSet.LEFT,
              seekBar.getId(), ConstraintSet.RIGHT);
      set6.connect(buttonIncrease.getId(), ConstraintSet.START,
              seekBar.getId(), ConstraintSet.END);
      // The increase button is pinned to the row's end, closing the horizontal chain decrease,
      // bar, increase.
      set6.connect(buttonIncrease.getId(), ConstraintSet.RIGHT,
             ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
      set6.connect(buttonIncrease.getId(), ConstraintSet.END,
             ConstraintSet.PARENT_ID, ConstraintSet.END);
      
      set6.applyTo(cl);
      
      // Now, add this SeekBar to the Array
      requestedBars[i] = seekBar;
      
      // SET VALUES FOR THE NEXT ITEM
      prev = cl;
    }
    
    // Bars are in the same order as rNames, so index i still matches resource i.
    return requestedBars;
  }
  
  /**
   * <p>Static Constructor. Creates a new instance of
   * {@link ProcessResourceRequestDialog}
   * to show this Dialog.</p>
   * <p>Use this method to create an instance of this class, and then,
   * call {@link #show(FragmentManager, String)} to show this Dialog.</p>
   *
   * @param processIndex The index of the selected Process.
   * @param resourceNames An array with the names of the resources.
   * @param resourcesAvailable An array with the maximum value that can be
   *                           requested for each resource.
   *
   * @return A new instance of {@link ProcessResourceRequestDialog}, or
   * {@code null} if there is an Instance of this Dialog still showing in the UI.
   */
  public static ProcessResourceRequestDialog newInstance(int processIndex,
             String[] resourceNames, int[] resourcesAvailable)
  {
    ProcessResourceRequestDialog fragment = null;
    
    // Same one-at-a-time rule as the other dialogs. A null return means a previous request dialog
    // is still open.
    if (isShowing.compareAndSet(false, true))
    {
      fragment = new ProcessResourceRequestDialog();
      Bundle args  = new Bundle();
      
      // Argumentos - Managed Values
      args.putInt("processIndex", processIndex);
      // Names and maximums are stored under separate keys and must stay in the same order.
      args.putStringArray("resourceNames", resourceNames);
      args.putIntArray("resourcesAvailable", resourcesAvailable);
      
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
    // Obtiene la información sobre el Proceso seleccionado para solicitar
    // recursos, el nombre de dichos recursos y sus valores máximos.
    int processIndex = getArguments().getInt("processIndex");
    String[] resourceNames = getArguments().getStringArray("resourceNames");
    // These arrays set the number of rows and each bar's maximum.
    int[] resourcesAvailable = getArguments().getIntArray("resourcesAvailable");
    
    // The cast requires the host to be DeadlockAvoidanceAlgorithmSimulationActivity.
    DeadlockAvoidanceAlgorithmSimulationActivity activity =
              (DeadlockAvoidanceAlgorithmSimulationActivity)getActivity();
    
    // The title below shows processIndex + 1, so process 0 is presented as 1.
    AlertDialog.Builder builder =
                new AlertDialog.Builder(activity);
    
    // ---- Título de este diálogo ---- //
    View title = DialogViews.createTitleView(activity,
                                 getString(R.string.process, (processIndex+1)));
    builder.setCustomTitle(title);
    // ---------------------------------------------------------------------- //
    
    // ---- Cuerpo Principal del Diálogo ---- //
    View mainLayout = getActivity().getLayoutInflater().inflate(R.layout.fragment_process_resource_request_menu,
                                                                null);
    // Elemento que contiene el selector y peticiones de recursos
    ConstraintLayout cl = mainLayout.findViewById(R.id.processRequestResourceMenuConstraintLayout);
    // Crea las filas con las SeekBars de cada recurso
    SeekBar[] resourceBars = createRequestBars(cl, resourceNames, resourcesAvailable);
    
    // resourceBars reaches the confirm listener below in resource order, with bar i matching
    // resource i.
    builder.setView(mainLayout);
    // ---------------------------------------------------------------------- //
    
    // --- PARTE INFERIOR CON LOS BOTONES DE NAVEGACIÓN
    
    builder.setPositiveButton(R.string.btn_request,
                           new SeekBarArrayConfirmListener(activity, processIndex, resourceBars));
    // Cancel only dismisses. The bars' values are not read on this path.
    builder.setNegativeButton(R.string.btn_cancel,
                           new DismissDialogInterfaceOnClickListener());
    
    // Create the Dialog Object and return it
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
   * {@link ProcessResourceRequestDialog} must exist. A Dialog is considered
   * an Instance if it is not dismissed yet (i.e. it is not closed, or maybe,
   * it is still not shown to the user in the UI).</p>
   * <p>Sets the current state of {@link #isShowing} to {@code false}, and
   * allows this Fragment to be instantiated by the static constructor
   * {@link #newInstance(int, String[], int[])}.</p>
   *
   * @param di The interface that can be used to change the Dialog being
   * dismissed.
   * @see #newInstance(int, String[], int[])
   */
  @Override
  public void onDismiss(DialogInterface di)
  {
    // The flag is cleared only after dismissal, allowing the next request dialog.
    super.onDismiss(di);
    
    // Sets the flag to indicate no longer a menu is showing
    isShowing.set(false);
  }
}
