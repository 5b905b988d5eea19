package fendefen.android.util.error.handler;

import android.util.Log;

/**
 * This class represents a {@link Thread.UncaughtExceptionHandler} of the <i>ChainOfResponsibility</i> pattern
 * that logs a thrown {@link Throwable}.
 */
public class LogThrowableExceptionHandler extends ChainOfResponsiblityUncaughtExceptionHandler {

    /**
     * This constructor creates a new {@link LogThrowableExceptionHandler} instance.
     */
    public LogThrowableExceptionHandler() {
        this(null);
    }

    /**
     * This constructor creates a new {@link LogThrowableExceptionHandler} instance.
     * @param next The successor {@link ChainOfResponsiblityUncaughtExceptionHandler} of the chain of responsibility.
     */
    public LogThrowableExceptionHandler(Thread.UncaughtExceptionHandler next) {
        super(next);
    }

    /**
     * This method logs the information of the thrown {@link Throwable}.
     * @see ChainOfResponsiblityUncaughtExceptionHandler#processException(Thread, Throwable)
     */
    @Override
    protected void processException(Thread thread, Throwable e) {
        // The tag is the runtime class name, so subclasses log under their own name; the stack
        // trace comes from e itself, even when its message is null.
        Log.wtf(this.getClass().getName(), e.getMessage(), e);
    }
}
