package app.bridge.service;

/**
 * Picks the ServiceBridge of a deadlock avoidance file kind from its directory code: 1 resource
 * names, 2 process names, 3 totals vector, 4 maximum matrix, 5 allocated matrix. Any other code
 * gives null.
 */
public class CsvFileFactory {
  public static ServiceBridge create(int code) {
    switch (code) {
      case 1:
        return new QuaternaryServiceBridge();
      case 2:
        return new TertiaryServiceBridge();
      case 3:
        return new QuinaryServiceBridge();
      case 4:
        return new SecondaryServiceBridge();
      case 5:
        return new PrimaryServiceBridge();
      default:
        return null;
    }
  }

  public static ServiceBridge forRequestCode(int requestCode) {
    return create(requestCode);
  }
}
