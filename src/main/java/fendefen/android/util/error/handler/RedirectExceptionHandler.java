package fendefen.android.util.error.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * This class represents a {@link Thread.UncaughtExceptionHandler} of the <i>ChainOfResponsibility</i> pattern
 * that redirect the workflow to a specific {@link android.app.Activity} in then case of a thrown {@link Throwable}.
 */
public class RedirectExceptionHandler extends ChainOfResponsiblityUncaughtExceptionHandler {

    /**
     * This constant represents the parameter name for the {@link Intent} that contains the {@link Throwable} class
     * name for exception processing.
     */
    public static final String EXCEPTION_CLASS_NAME_PARAMETER_NAME = "exception_class_name";
    /**
     * This constant represents the parameter name for the {@link Intent} that contains the {@link Throwable}
     * message for exception processing.
     */
    public static final String EXCEPTION_MESSAGE_PARAMETER_NAME = "exception_message";

    /**
     * This field represents the application context.
     */
    private Context                                 context;
    /**
     * This field represents the target activity to redirect the workflow.
     */
    private Class<? extends Activity>               targetActivity;
    /**
     * This field represents whether the destination {@link Activity} stack must be cleaned after
     * starting such activity with {@link Context#startActivity(Intent)}.
     */
    private boolean                                 clearStack;

    /**
     * This constructor creates a new {@link RedirectExceptionHandler} instance that will redirect the
     * workflow to the passed {@link Activity}.
     * @param context The context used to redirect.
     * @param targetActivity The {@link Class} representing the target {@link Activity}.
     */
    public RedirectExceptionHandler(Context context, Class<? extends Activity> targetActivity) {
        this(null, context, targetActivity, false);
    }

    /**
     * This constructor creates a new {@link RedirectExceptionHandler} instance that will redirect the
     * workflow to the passed {@link Activity}.
     * @param context The context used to redirect.
     * @param targetActivity The {@link Class} representing the target {@link Activity}.
     * @param clearStack Whether the stack of the target {@link Activity} must be cleared.
     */
    public RedirectExceptionHandler(Context context, Class<? extends Activity> targetActivity, boolean clearStack) {
        this(null, context, targetActivity, clearStack);
    }

    /**
     * This constructor creates a new {@link RedirectExceptionHandler} instance that will redirect the
     * workflow to the passed {@link Activity}.
     * @param next The successor {@link RedirectExceptionHandler} of the chain of responsibility.
     * @param context The context used to redirect.
     * @param targetActivity The {@link Class} representing the target {@link Activity}.
     */
    public RedirectExceptionHandler(Thread.UncaughtExceptionHandler next, Context context, Class<? extends Activity> targetActivity) {
        this(next, context, targetActivity, false);
    }

    /**
     * This constructor creates a new {@link RedirectExceptionHandler} instance that will redirect the
     * workflow to the passed {@link Activity}.
     * @param next The successor {@link RedirectExceptionHandler} of the chain of responsibility.
     * @param context The context used to redirect.
     * @param targetActivity The {@link Class} representing the target {@link Activity}.
     * @param clearStack Whether the stack of the target {@link Activity} must be cleared.
     */
    public RedirectExceptionHandler(Thread.UncaughtExceptionHandler next, Context context, Class<? extends Activity> targetActivity, boolean clearStack) {
        super(next);
        // Unlike the report handler, the context is kept as passed, so an activity given here
        // stays referenced by the handler.
        this.context = context;
        this.targetActivity = targetActivity;
        this.clearStack = clearStack;
    }

    /**
     * This method redirects the workflow to the associated targetActivity.
     * @see ChainOfResponsiblityUncaughtExceptionHandler#processException(Thread, Throwable)
     */
    @Override
    protected void processException(Thread thread, Throwable e) {

        // A fresh intent is built for each exception, so extras from an earlier failure never
        // carry over.
        Intent intent = new Intent(this.context, this.targetActivity);

        // CLEAR_TASK only takes effect together with NEW_TASK, and setFlags replaces any other
        // flags. Without clearStack no flags are set, so the context must be one that can start an
        // activity without NEW_TASK, such as an Activity.
        if (this.clearStack) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        Bundle info = new Bundle();

        // The target reads these two public key constants to get the class name and the message.
        info.putString(EXCEPTION_CLASS_NAME_PARAMETER_NAME, e.getClass().getName());
        // The message may be null, and the target then receives a null string for this key.
        info.putString(EXCEPTION_MESSAGE_PARAMETER_NAME, e.getMessage());
        intent.putExtras(info);
        this.context.startActivity(intent);
    }
}
