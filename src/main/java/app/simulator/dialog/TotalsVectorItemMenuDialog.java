package app.simulator.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.deadlock.ui.ShowCreateResourceValueDialogListener;
import app.deadlock.ui.ShowDeleteValueDialogListener;
import app.deadlock.ui.TotalsVectorMoveDownListener;
import app.deadlock.ui.TotalsVectorMoveUpListener;
import app.ui.dialog2.DialogViews;

import cs.fendefen.osalgorithmsimulator.R;
import cs.fendefen.osalgorithmsimulator.controller.activity.DeadlockAvoidanceEditTotalsVectorActivity;

import java.util.concurrent.atomic.AtomicBoolean;

import fendefen.android.util.controller.listener.dialog.DismissDialogFragmentOnClickListener;
import fendefen.android.util.view.util.componentdestroyer.VisualComponentDestroyer;

/**
 * <p>This Dialog is shown when the user selects a resource from the Totals
 * Vector listed in the Activity
 * {@link DeadlockAvoidanceEditTotalsVectorActivity}.</p>
 * <p>All the available actions for a selected resource are displayed.
 * The screen shown by this Dialog is like a menu, where you can select
 * between several actions.</p>
 */
public class TotalsVectorItemMenuDialog extends DialogFragment
{
  // ** Atributos utilizados para pintar la interfaz gráfica (UI) ** //
  private Button editFileButton;
  private Button deleteFileButton;
  private Button moveUpButton;
  private Button moveDownButton;
  private Button cancelButton;
  
  // Flag indicating if an Instance of this Dialog is Showing
  private static AtomicBoolean isShowing = new AtomicBoolean(false);
  
  /**
   * <p>Static Constructor. Creates a new instance of
   * {@link TotalsVectorItemMenuDialog}
   * to show this Dialog.</p>
   * <p>Use this method to create an instance of this class, and then,
   * call {@link #show(FragmentManager, String)} to show this Dialog.</p>
   *
   * @param selectedResource The index of the selected resource.
   *
   * @return A new instance of {@link TotalsVectorItemMenuDialog}, or {@code null}
   * if there is an Instance of this Dialog still showing in the UI.
   */
  public static TotalsVectorItemMenuDialog newInstance(int selectedResource)
  {
    // Stays null while another menu of this class is still open. Callers must check for null.
    TotalsVectorItemMenuDialog fragment = null;
    
    // compareAndSet checks and claims the static flag in one atomic step. Only onDismiss releases
    // it, so at most one menu of this class is open at a time.
    if (isShowing.compareAndSet(false, true))
    {
      fragment = new TotalsVectorItemMenuDialog();
      Bundle args  = new Bundle();
    
      // The key "resourceIndex" must match the one read in onCreateDialog.
      args.putInt("resourceIndex", selectedResource);
      fragment.setArguments(args);
    }
    
    return fragment;
  }
  
  /**
   * <p>Called when this Dialog is started.</p>
   * <p>This method sets all available actions over the selected resource. This
   * actions will act like a menu.</p>
   *
   * @param savedInstanceState If the Fragment is being re-created from a previous
   * saved state, this is the state.
   * @return Return a new Dialog instance to be displayed by the Fragment.
   */
  @SuppressLint({"InflateParams", "InlinedApi"})
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    
    // Obtiene la información sobre el Recurso seleccionado
    int resourceIndex = getArguments().getInt("resourceIndex");
    
    // The cast requires the host to be DeadlockAvoidanceEditTotalsVectorActivity.
    DeadlockAvoidanceEditTotalsVectorActivity activity =
                        (DeadlockAvoidanceEditTotalsVectorActivity)getActivity();
    
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    
    // ---- Título de este diálogo ---- //
    View title = DialogViews.createTitleView(activity,
                                 getString(R.string.resource_2, resourceIndex));
    builder.setCustomTitle(title);
    // ---------------------------------------------------------------------- //
    
    // ---- Barras de Navegación ---- //
    View mainLayout = getActivity().getLayoutInflater()
                    .inflate(R.layout.fragment_item_contextual_menu,
                            null);
    builder.setView(mainLayout);
    
    // Editar archivo
    editFileButton = mainLayout.findViewById(R.id.itemSelectedEditFileButton);
    editFileButton.setOnClickListener(new ShowCreateResourceValueDialogListener(
        getFragmentManager(), resourceIndex, this));
    
    // Borrar archivo
    deleteFileButton = mainLayout.findViewById(R.id.itemSelectedDeleteFileButton);
    deleteFileButton.setOnClickListener(new ShowDeleteValueDialogListener(
        getFragmentManager(), resourceIndex, this));
    
    // Mover Arriba Item
    moveUpButton = mainLayout.findViewById(R.id.itemSelectedMoveUpFileButton);
    // Solo se puede hacer este movimiento SI el Recurso está por debajo del
    // primero (recurso actual es mayor a 0)
    moveUpButton.setEnabled(resourceIndex > 0);
    // Set even when the button is disabled. A disabled button does not deliver clicks, so index 0
    // cannot move up.
    moveUpButton.setOnClickListener(new TotalsVectorMoveUpListener(
                                    activity, resourceIndex, this));
    
    // Mover Abajo
    moveDownButton = mainLayout.findViewById(R.id.itemSelectedMoveDownFileButton);
    // Solo se puede hacer este movimiento SI el Recurso está por encima del
    // último (es menor a (Total de Recursos - 1))
    moveDownButton.setEnabled(resourceIndex < activity.getTotalCount() - 1);
    // Example: with a total count of 5 only indexes 0 to 3 can move down. With one entry both move
    // buttons stay disabled.
    moveDownButton.setOnClickListener(new TotalsVectorMoveDownListener(
                                activity, resourceIndex, this));
    
    // Cancelar
    cancelButton = mainLayout.findViewById(R.id.itemSelectedCancelFileButton);
    // Cancel only dismisses. onDismiss then clears the flag.
    cancelButton.setOnClickListener(new DismissDialogFragmentOnClickListener(this));
    // ---------------------------------------------------------------------- //
    
    return builder.create();
  }
  
  /**
   * <p>Called when the view previously created by {@link #onCreateView} has
   * been detached from the Dialog.</p>
   */
  @Override
  public void onDestroyView()
  {
    // Elimina la referencia de navegación al Fragmento, e Interfaz Gráfica
    // de Usuario
    VisualComponentDestroyer.destroyButton(editFileButton);
    // Each button is released and its field nulled, so the fragment keeps no reference to the
    // detached view tree.
    editFileButton = null;
    
    VisualComponentDestroyer.destroyButton(deleteFileButton);
    deleteFileButton = null;
    
    VisualComponentDestroyer.destroyButton(moveUpButton);
    moveUpButton = null;
    
    VisualComponentDestroyer.destroyButton(moveDownButton);
    moveDownButton = null;
    
    VisualComponentDestroyer.destroyButton(cancelButton);
    cancelButton = null;
    
    // The superclass runs last, after all buttons have been released.
    super.onDestroyView();
  }
  
  /**
   * <p>Called when the dialog is dismissed. Allows another Instance of this
   * Dialog to be created. It represents the creation and the show logic of
   * a Singleton: only one Instance at a time of
   * {@link TotalsVectorItemMenuDialog}
   * must exist. A Dialog is considered an Instance if it is not dismissed yet
   * (i.e. it is not closed, or maybe, it is still not shown to the user in
   * the UI).</p>
   * <p>Sets the current state of {@link #isShowing} to {@code false}, and
   * allows this Fragment to be instantiated by the static constructor
   * {@link #newInstance(int)}.</p>
   *
   * @param di The interface that can be used to change the Dialog being
   * dismissed.
   * @see #newInstance(int)
   */
  @Override
  public void onDismiss(DialogInterface di)
  {
    // The flag is cleared only after dismissal, so a new menu can be created only once this one is
    // closed.
    super.onDismiss(di);
    
    // Sets the flag to indicate no longer a menu is showing
    isShowing.set(false);
  }
}
