package fendefen.android.util.error.handler;

/**
 * Each handler does its own work first, then passes the same thread and throwable to next; a null
 * next ends the chain.
 */
public abstract class ChainOfResponsiblityUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    /**
     * This field represents the handler to be applied for next in the chain of responsibility.
     */
    protected Thread.UncaughtExceptionHandler next;

    /**
     * Construct a new handler that has no successor in the chain.
     */
    public ChainOfResponsiblityUncaughtExceptionHandler() {
        this(null);
    }

    /**
     * Construct a new handler whose successor in the chain is the handler
     * specified by {@code next}.
     */
    public ChainOfResponsiblityUncaughtExceptionHandler(Thread.UncaughtExceptionHandler next) {
        this.next = next;
    }

    /**
     * This method returns the no {@link ChainOfResponsiblityUncaughtExceptionHandler} {@link java.lang.Thread.UncaughtExceptionHandler} chained.
     * @return The no {@link ChainOfResponsiblityUncaughtExceptionHandler} {@link java.lang.Thread.UncaughtExceptionHandler} chained.
     */
    public Thread.UncaughtExceptionHandler getNoChainOfResponsibilityUncaughtExceptionHandler() {
        // Walks successors recursively and returns the first one outside this hierarchy, or null
        // when the chain ends before reaching one.
        if (this.next == null) return null;
        else if (this.next instanceof ChainOfResponsiblityUncaughtExceptionHandler)
            return ((ChainOfResponsiblityUncaughtExceptionHandler) this.next).getNoChainOfResponsibilityUncaughtExceptionHandler();
        else return this.next;
    }

    /**
     * This method intercepts the uncaught exception thrown by the {@code thread} and
     * performs an action programmed by subclasses and passes the control to the
     * next {@link Thread.UncaughtExceptionHandler}
     * @see java.lang.Thread.UncaughtExceptionHandler#uncaughtException(java.lang.Thread, java.lang.Throwable)
     */
    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        // The own action runs first; if processException throws, the successor is never reached.
        this.processException(thread, e);
        if (this.next != null) this.next.uncaughtException(thread, e);
    }

    /**
     * This method performs the action programmed for the {@link ChainOfResponsiblityUncaughtExceptionHandler}
     * subclass.
     * @param thread The thread where the exception was thrown.
     * @param e The throwable that was thrown.
     */
    protected abstract void processException(Thread thread, Throwable e);
}
