package fendefen.android.util.controller.result;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Subclasses fix the result code and supply the extras; redirect always finishes the source
 * activity.
 */
public abstract class Result {

    /**
     * This field represents source activity that is going to be redirected.
     */
    protected Activity  from;
    /**
     * This field represents the result code to be returned as part of the result.
     */
    protected int       resultCode;

    /**
     * This constructor creates a new {@link Result} instance that will call the target activity for result.
     * @param from The source {@link Activity}.
     * @param resultCode The result code of the operation.
     */
    public Result(Activity from, int resultCode) {

        this.from = from;
        this.resultCode = resultCode;
    }

    /**
     * This method performs the redirection.
     */
    public void redirect() {

        Intent resultIntent = new Intent();

        resultIntent.putExtras(this.getParameters());

        // setResult must come before finish, or the caller gets whatever result was set before,
        // which defaults to RESULT_CANCELED.
        this.from.setResult(this.resultCode, resultIntent);
        this.from.finish();
    }

    /**
     * This method returns the parameters to be added to the {@link Intent} before it is called.
     * @return The parameters to be added to the {@link Intent} before it is called.
     */
    protected abstract Bundle getParameters();
}
