package fendefen.android.util.controller.redirect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * This class represents utility class for redirecting from a screen to another one.
 */
public abstract class Redirect {

    /**
     * This field represents source activity that is going to be redirected.
     */
    protected Activity  from;
    /**
     * This field represents the target activity.
     */
    protected Class<?>  to;

    /**
     * This field represents whether the created intent will be started for result.
     */
    protected boolean   forResult;

    /**
     * This field represents the request code in the case of the intent is started for result.
     */
    protected int       requestCode;

    /**
     * This field represents whether the source activity will be finish after routing it to target one.
     */
    protected boolean   finishFrom;

    /**
     * This constructor creates a new {@link Redirect} instance that will not call the target activity for result.
     * @param from The source {@link Activity}.
     * @param to The target {@link Class}.
     * @param finishFrom Whether the source {@link Activity} will be closed.
     */
    public Redirect(Activity from, Class<? extends Activity> to, boolean finishFrom) {
        // The request code 0 is stored but never read, because forResult is false on this path.
        this(from, to, finishFrom, false, 0);
    }

    /**
     * This constructor creates a new {@link Redirect} instance that will call the target activity for result.
     * @param from The source {@link Activity}.
     * @param to The target {@link Class}.
     * @param finishFrom Whether the source {@link Activity} will be closed.
     * @param requestCode The request code.
     */
    public Redirect(Activity from, Class<? extends Activity> to, boolean finishFrom, int requestCode) {
        this(from, to, finishFrom, true, requestCode);
    }

    /**
     * This constructor creates a new {@link Redirect} instance that will call the target activity for result.
     * @param from The source {@link Activity}.
     * @param to The target {@link Class}.
     * @param finishFrom Whether the source {@link Activity} will be closed.
     * @param forResult Whether the target {@link Activity} will be called for result.
     * @param requestCode The request code.
     */
    private Redirect(Activity from, Class<? extends Activity> to, boolean finishFrom, boolean forResult, int requestCode) {

        this.from = from;
        this.to = to;
        this.forResult = forResult;
        this.requestCode = requestCode;
        this.finishFrom = finishFrom;
    }

    /**
     * This method performs the redirection.
     */
    public void redirect() {

        // The intent names the target class directly, so it resolves to that component in the
        // package of from.
        Intent routingIntent = new Intent(this.from, this.to);

        // getParameters runs on every call to redirect, so the extras reflect the state at
        // redirect time, not at construction.
        routingIntent.putExtras(this.getParameters());

        if (this.forResult)
            this.from.startActivityForResult(routingIntent, this.requestCode);
        else
            this.from.startActivity(routingIntent);

        // The source is finished only after the start call, so the intent is issued while the
        // source is still alive.
        if (this.finishFrom) this.from.finish();
    }

    /**
     * This method returns the parameters to be added to the {@link Intent} before it is called.
     * @return The parameters to be added to the {@link Intent} before it is called.
     */
    protected abstract Bundle getParameters();

}
