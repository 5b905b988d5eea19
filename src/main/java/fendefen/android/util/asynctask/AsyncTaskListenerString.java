package fendefen.android.util.asynctask;

/**
 * Interface class that listens to task events where the result is a String
 *
 */
public interface AsyncTaskListenerString extends AsyncTaskListener<String> {
	/**
	 * These overrides only narrow the result type to String and add nothing else.
	 */
	@Override
	void onAsyncTaskCancelled(String taskName);

	@Override
	void onAsyncTaskFinished(String taskName, AsyncTaskResult<String> result);

	@Override
	void onAsyncTaskStarted(String taskName);
}
