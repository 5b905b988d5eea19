/*
 * Performs file operations on the totals vector directory by forwarding each call, with its
 * context and names unchanged, to a new FileStore. The three calls share nothing, so their order
 * does not matter.
 */
package app.bridge.service;

import android.content.Context;

import app.file.errors.FileAlreadyExistsException;
import app.file.errors.FileLoadException;
import app.file.errors.FileNotFoundError;
import app.file.errors.InvalidFileNameException;
import storage.files.FileStore;

/**
 * Delegates to FileStore's rename, delete and copyIntList methods for the totals directory. Copy
 * here copies an integer list, not a matrix. Each call builds a fresh FileStore.
 */
public class TotalsFileOperations implements DeadlockFileOperations {
  @Override
  public void rename(
      Context context, String sourceName, String targetName) throws
      FileAlreadyExistsException, FileNotFoundError, InvalidFileNameException {
    // Errors from FileStore pass out of this method unchanged; nothing is caught or wrapped.
    new FileStore().renameInTotalsDir(context, sourceName, targetName);
  }

  @Override
  public void delete(Context context, String fileName) throws FileNotFoundError {
    new FileStore().deleteInTotalsDir(context, fileName);
  }

  @Override
  public void copy(
      Context context, String fileName, String targetName) throws
      FileAlreadyExistsException, FileLoadException, FileNotFoundError {
    // FileLoadException is declared for this copy, which reads and writes a single list of
    // integers.
    new FileStore().copyIntListInTotalsDir(context, fileName, targetName);
  }
}
