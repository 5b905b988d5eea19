package app.bridge.service;

import android.content.Context;

import app.file.errors.FileAlreadyExistsException;
import app.file.errors.FileLoadException;
import app.file.errors.FileNotFoundError;
import app.file.errors.InvalidFileNameException;
import storage.files.FileStore;

/**
 * Delegates start, stop and restart to FileStore's rename, delete and copyIntMatrix methods for
 * the files directory. Each call builds its own FileStore, so this bridge keeps no state.
 */
public class PrimaryServiceBridge implements ServiceBridge {
  @Override
  public void start(
      Context context, String sourceName, String targetName) throws
      FileAlreadyExistsException, FileNotFoundError, InvalidFileNameException {
    new FileStore().renameInAllocatedDir(context, sourceName, targetName);
  }

  @Override
  public void stop(Context context, String fileName) throws FileNotFoundError {
    new FileStore().deleteInAllocatedDir(context, fileName);
  }

  @Override
  public void restart(
      Context context, String fileName, String targetName) throws
      FileAlreadyExistsException, FileLoadException, FileNotFoundError {
    new FileStore().copyIntMatrixInAllocatedDir(context, fileName, targetName);
  }
}
