package fendefen.android.util.controller.result;

import android.app.Activity;

/**
 * This class represents a call of {@link Activity#setResult(int)} for Canceled result code.
 */
public abstract class ResultCanceled extends Result {

    /**
     * This constructor creates a new {@link Result} instance that will call the target activity for result.
     * @param from The source {@link Activity}.
     */
    public ResultCanceled(Activity from) {
        // RESULT_CANCELED is 0, the same code a caller gets when no result was set.
        super(from, Activity.RESULT_CANCELED);
    }
}
