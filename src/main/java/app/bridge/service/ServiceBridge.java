package app.bridge.service;

import android.content.Context;

import app.file.errors.FileAlreadyExistsException;
import app.file.errors.FileLoadException;
import app.file.errors.FileNotFoundError;
import app.file.errors.InvalidFileNameException;

/**
 * In every bridge shown, start renames, stop deletes and restart copies a file, all within one
 * directory per implementation.
 */
public interface ServiceBridge {
  void start(Context context, String sourceName, String targetName) throws
      FileAlreadyExistsException, FileNotFoundError, InvalidFileNameException;

  void stop(Context context, String fileName) throws FileNotFoundError;

  void restart(Context context, String fileName, String targetName) throws
      FileAlreadyExistsException, FileLoadException, FileNotFoundError;
}
