/*
 * Performs file operations on the allocated matrix directory for the deadlock avoidance editor.
 * Each call is forwarded, with its context and names unchanged, to a new FileStore. No call
 * depends on another, so they can come in any order.
 */
package app.bridge.service;

import android.content.Context;

import app.file.errors.FileAlreadyExistsException;
import app.file.errors.FileLoadException;
import app.file.errors.FileNotFoundError;
import app.file.errors.InvalidFileNameException;
import storage.files.FileStore;

/**
 * Delegates rename, delete and copy to FileStore's rename, delete and copyIntMatrix methods for
 * the allocated matrix directory. Each call builds its own FileStore, so this class keeps no state.
 */
public class AllocatedFileOperations implements DeadlockFileOperations {
  @Override
  public void rename(
      Context context, String sourceName, String targetName) throws
      FileAlreadyExistsException, FileNotFoundError, InvalidFileNameException {
    // Errors from FileStore leave this method unchanged; nothing is caught or wrapped.
    new FileStore().renameInAllocatedDir(context, sourceName, targetName);
  }

  @Override
  public void delete(Context context, String fileName) throws FileNotFoundError {
    new FileStore().deleteInAllocatedDir(context, fileName);
  }

  @Override
  public void copy(
      Context context, String fileName, String targetName) throws
      FileAlreadyExistsException, FileLoadException, FileNotFoundError {
    // The copy goes through the integer matrix form, and FileLoadException is declared for it as
    // well as the name errors.
    new FileStore().copyIntMatrixInAllocatedDir(context, fileName, targetName);
  }
}
