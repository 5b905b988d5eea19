package fendefen.android.util.controller.result;

import android.app.Activity;

/**
 * This class represents a call of {@link Activity#setResult(int)} for OK result code.
 */
public abstract class ResultOK extends Result {

    /**
     * This constructor creates a new {@link Result} instance that will call the target activity for result.
     * @param from The source {@link Activity}.
     */
    public ResultOK(Activity from) {

        // RESULT_OK is -1; subclasses still have to supply getParameters.
        super(from, Activity.RESULT_OK);
    }
}
