package fendefen.android.util.asynctask;

/**
 * Interface class that listens to task events, being generic to the result
 * returned by the task.
 *
 * @param <T>
 *            Type of result returned by the task
 */
public interface AsyncTaskListener<T> {
	/**
	 * Called when the task is cancelled
	 * 
	 * @param taskName
	 *            Asynchronous task name
	 */
	void onAsyncTaskCancelled(String taskName);

	/**
	 * Called when the task finishes
	 * 
	 * @param taskName
	 *            Asynchronous task name
	 * @param result
	 *            Result returned by the task
	 */
	void onAsyncTaskFinished(String taskName, AsyncTaskResult<T> result);

	/**
	 * Called when the task begins
	 * 
	 * @param taskName
	 *            Asynchronous task name
	 */
	void onAsyncTaskStarted(String taskName);
}
