package app.simulator.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.deadlock.ui.SaveOrRenameFileClickListener;
import app.storage.FileNameValidator;
import app.ui.action.ButtonValidationWatcher;
import app.ui.dialog2.DialogViews;

import cs.fendefen.osalgorithmsimulator.R;

import java.util.concurrent.atomic.AtomicBoolean;

import fendefen.android.util.controller.listener.dialog.DismissDialogInterfaceOnClickListener;

/**
 * <p>Creates the Dialog to rename or duplicate an existing Simulator File.</p>
 */
@SuppressLint("InlinedApi")
public class FileRenameDialog extends DialogFragment
{
  // ** Atributos utilizados para pintar la interfaz gráfica (UI) ** //
  private EditText nameEditText;
  private ButtonValidationWatcher nameTextWatcher;
  private Button positiveButton;
  
  // Default text color of the positive button; null while it has not been read yet
  private Integer defaultTextColor;
  
  // Flag indicating if an Instance of this Dialog is Showing
  private static AtomicBoolean isShowing = new AtomicBoolean(false);
  
  /**
   * Returns null while another rename dialog is still open. keepOldValue only changes the button
   * label and is passed on to the click listener.
   */
  public static FileRenameDialog newInstance(String fileName, int fileCode,
                                             boolean keepOldValue)
  {
  
    FileRenameDialog fragment = null;
    
    if (isShowing.compareAndSet(false, true))
    {
      fragment = new FileRenameDialog();
      Bundle args  = new Bundle();
      
      args.putString("fileName", fileName);
      // The key "directoryCode" holds fileCode.
      args.putInt("directoryCode", fileCode);
      args.putBoolean("keepOld", keepOldValue);
      
      fragment.setArguments(args);
    }
    
    return fragment;
  }
  
  /**
   * <p>Called when this Dialog is started.</p>
   * <p>This method shows a field to enter the new name of the selected file,
   * with a button to rename (or duplicate) it and a button to cancel.</p>
   *
   * @param savedInstanceState If the Fragment is being re-created from a previous
   *                           saved state, this is the state.
   *
   * @return Return a new AlertDialog instance to be displayed by the Fragment.
   */
  @SuppressLint("InflateParams")
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    // Obtiene el nombre, código e información adicional sobre el archivo seleccionado
    String originalFileName = getArguments().getString("fileName");
    int fileCode = getArguments().getInt("directoryCode");
    boolean keepOldValue = getArguments().getBoolean("keepOld");
    
    // Reset on every creation. onResume reads the button's color only while this is still null.
    defaultTextColor = null;
    
    // --- Layout para pedir el nombre del Nuevo Archivo
    View mainLayout = getActivity().getLayoutInflater().inflate(R.layout.fragment_file_new_name_menu,
                                                                null);
    nameEditText = mainLayout.findViewById(R.id.fileMenuNewNameEditText);
    // Si la Extensión del Archivo es CSV, solo mostrar el nombre del archivo
    if (originalFileName.endsWith(".csv"))
    {
      // Quitar los últimos 4 caracteres del archivo, que son la Extensión.
      String textWithoutExt = originalFileName.substring(0,
                                              originalFileName.length()-4);
      // ".csv" is 4 characters long. Example: "data.csv" (8 characters) becomes "data". The check
      // is case-sensitive, so "data.CSV" is shown whole.
      nameEditText.setText(textWithoutExt);
    }
    else
    {
      nameEditText.setText(originalFileName);
    }
    
    // Nombre del botón (Duplicar/Renombrar)
    String dialogButtonText = keepOldValue ?
                                    getString(R.string.btn_duplicate) :
                                    getString(R.string.btn_rename);
    
    // Prepara el Diálogo
    AlertDialog.Builder builder =
                          new AlertDialog.Builder(getActivity());
    
    // ---- Título de este diálogo ---- //
    // Título con el nombre del Archivo seleccionado actualmente
    View title = DialogViews.createTitleView(getActivity(),
                                                 originalFileName);
    builder.setCustomTitle(title);
    // ---------------------------------------------------------------------- //
    
    // --- Cuerpo Principal del Diálogo --- //
    builder.setView(mainLayout);
    
    // Creación de los Botones
    builder.setPositiveButton(dialogButtonText, new SaveOrRenameFileClickListener(getActivity(),
                           originalFileName, fileCode, nameEditText, ".csv", keepOldValue));
    // Cancel only dismisses. The typed name is discarded.
    builder.setNegativeButton(R.string.btn_cancel,       // Cancel Button
                           new DismissDialogInterfaceOnClickListener());
    
    // Return the Dialog Object
    return builder.create();
  }
  
  @Override
  public void onDestroy()
  {
    // References are dropped when the fragment is destroyed, not when the view is destroyed.
    nameEditText = null;
    nameTextWatcher = null;
    
    // Positive Listener. Remove the OnClickListener for the positive button
    if (positiveButton != null) positiveButton.setOnClickListener(null);
    positiveButton = null;
    // Restores the "not read yet" marker for any later creation.
    defaultTextColor = null;
    
    super.onDestroy();
  }
  
  /**
   * <p>Called when the dialog is dismissed. Allows another Instance of this
   * Dialog to be created. It represents the creation and the show logic of
   * a Singleton: only one Instance at a time of {@link FileRenameDialog}
   * must exist. A Dialog is considered an Instance if it is not dismissed yet
   * (i.e. it is not closed, or maybe, it is still not shown to the user in
   * the UI).</p>
   * <p>Sets the current state of {@link #isShowing} to {@code false}, and
   * allows this Fragment to be instantiated by the static constructor
   * {@link #newInstance(String, int, boolean)}.</p>
   *
   * @param dialog The interface that can be used to change the Dialog being
   *               dismissed.
   * @see #newInstance(String, int, boolean)
   */
  @Override
  public void onDismiss(DialogInterface dialog)
  {
    // Hide the Keyboard on this Activity, if it is shown
    Activity act = getActivity();
    // getActivity() can return null once the fragment is detached, so the keyboard is hidden only
    // while an activity is attached.
    if (act != null)
    {
      Window w = act.getWindow();
      if (w != null) w.setSoftInputMode(
          WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
    
    // The flag is cleared after super.onDismiss, so a new dialog is allowed only once this one is
    // gone.
    super.onDismiss(dialog);
    
    // Sets the flag to indicate no longer a menu is showing
    isShowing.set(false);
  }
  
  @Override
  public void onPause()
  {
    // De-asociar el TextWatcher (oyente) del EditText y deshabilitar el
    // botón positivo
    nameEditText.removeTextChangedListener(nameTextWatcher);
    // Relies on onResume having already set nameTextWatcher and positiveButton. Detaching here and
    // re-attaching in onResume keeps exactly one watcher on the field.
    positiveButton.setEnabled(false);
    
    super.onPause();
  }
  
  @Override
  public void onResume()
  {
    // The positive button exists only after the dialog has been shown, so it is looked up after
    // super.onResume.
    super.onResume();
    
    // Cambiar el color y habilitar/deshabilitar el Botón Positivo según corresponda
    // El diálogo debe estar ya cargado a la Vista, por lo que hay que 'forzar' el Cast.
    AlertDialog dialog = (AlertDialog)getDialog();
    
    // Obtenemos una referencia al botón positivo
    positiveButton = dialog.getButton(Dialog.BUTTON_POSITIVE);
    
    // Guardar el color que tiene por default el botón
    if (defaultTextColor == null) defaultTextColor = positiveButton.getCurrentTextColor();
    
    // Cambiando el estado del color
    ColorStateList stdColorStateList =
                DialogViews.createButtonColorStateList(defaultTextColor);
    // The default color is read only once, so later resumes build the list from the original color
    // instead of reading back the list already applied.
    positiveButton.setTextColor(stdColorStateList);
    // Determinar el estado actual del Campo de Texto
    boolean buttonEnabled = FileNameValidator.isValidFileName(
                                 nameEditText.getText().toString());
    // The initial state is computed here because a TextWatcher reacts only to later edits. For
    // example, a prefilled name is checked now.
    positiveButton.setEnabled(buttonEnabled);
    
    // Iniciar la validación automática del Botón Positivo cuando se cambie
    // el Texto del EditText
    nameTextWatcher = new ButtonValidationWatcher(dialog);
    
    // Attached last, after the button state has been set, so the first edit revalidates against a
    // known state.
    nameEditText.addTextChangedListener(nameTextWatcher);
  }
}
