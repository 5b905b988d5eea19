package fendefen.android.util.controller.result;

import android.app.Activity;

/**
 * This class represents a call of {@link Activity#setResult(int)} for First User result code.
 */
public abstract class ResultFirstUser extends Result {

    /**
     * This constructor creates a new {@link Result} instance that will call the target activity for result.
     * @param from The source {@link Activity}.
     */
    public ResultFirstUser(Activity from) {
        // RESULT_FIRST_USER is 1, the start of the range of app-defined result codes.
        super(from, Activity.RESULT_FIRST_USER);
    }
}
