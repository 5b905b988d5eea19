package fendefen.android.util.view.util.id;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Class which implements ViewIdGenerator interface. (For API older than 17)
 */
public class ViewIdGeneratorBase implements ViewIdGenerator {
    /**
     * Next ID to hand out.
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * Generate a value suitable for use in setId. This value will not match any
     * IDs that were sourced from the XML or resource files.
     *
     * @return a generated ID value
     */
    private static int internalGenerateViewId() {
        // Compare-and-set loop: if another thread advanced the counter between get and set, retry
        // with the fresh value.
        for (;;) {
            final int result = sNextGeneratedId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            // Example: when result is 0x00FFFFFF, that value is returned and the counter restarts
            // at 1.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    @Override
    public int generateViewId() {
        return internalGenerateViewId();
    }
}
