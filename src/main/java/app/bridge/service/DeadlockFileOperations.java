/*
 * Declares the contract the factory returns, so a caller can rename, delete or copy a deadlock
 * avoidance file by kind code without knowing its directory or its format.
 */
package app.bridge.service;

import android.content.Context;

import app.file.errors.FileAlreadyExistsException;
import app.file.errors.FileLoadException;
import app.file.errors.FileNotFoundError;
import app.file.errors.InvalidFileNameException;

/**
 * Renames, deletes and copies a file, all within the one deadlock avoidance directory of each
 * implementation.
 */
public interface DeadlockFileOperations {
  /**
   * A taken target name, a missing source or an unacceptable name is reported by exception, not by
   * a return value.
   */
  void rename(Context context, String sourceName, String targetName) throws
      FileAlreadyExistsException, FileNotFoundError, InvalidFileNameException;

  void delete(Context context, String fileName) throws FileNotFoundError;

  void copy(Context context, String fileName, String targetName) throws
      FileAlreadyExistsException, FileLoadException, FileNotFoundError;
}
