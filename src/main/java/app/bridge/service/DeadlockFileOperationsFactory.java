/*
 * Turns a kind code into a new operations object for that file kind, giving callers one place to
 * choose between the five directories.
 */
package app.bridge.service;

/**
 * Picks the DeadlockFileOperations of a deadlock avoidance file kind from its directory code:
 * 1 resource names, 2 process names, 3 totals vector, 4 maximum matrix, 5 allocated matrix. Any
 * other code gives null.
 */
public class DeadlockFileOperationsFactory {
  public static DeadlockFileOperations create(int code) {
    switch (code) {
      case 1:
        return new ResourcesFileOperations();
      case 2:
        return new ProcessesFileOperations();
      case 3:
        return new TotalsFileOperations();
      case 4:
        return new MaximumFileOperations();
      case 5:
        return new AllocatedFileOperations();
      default:
        // Callers must check the result for null before they use it.
        return null;
    }
  }

  public static DeadlockFileOperations forRequestCode(int requestCode) {
    // The request code is used directly as the kind code, so request codes must use the values 1
    // to 5.
    return create(requestCode);
  }
}
