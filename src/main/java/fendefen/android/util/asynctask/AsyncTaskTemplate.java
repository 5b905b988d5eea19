package fendefen.android.util.asynctask;

import android.os.AsyncTask;

/**
 * Implementation class of an AsyncTask that includes functionalities to manage
 * asynchronous tasks with listeners with and unique names. Instead of extending
 * directly from {@link AsyncTask}, it must be extended by this class.<br>
 * <br>
 * If not needed, simply disregard the previous functionalities.
 * 
 * 
 */
public abstract class AsyncTaskTemplate extends AsyncTask<Void, Integer, AsyncTaskResult<String>> {

	/**
	 * Listener that will be notified on task events such as starting or
	 * finishing
	 */
	protected AsyncTaskListener<String> asyncTaskListener;

	/**
	 * Asynchronous task name
	 */
	protected String taskName;

	/**
	 * Either argument may be null. A null listener means no events are delivered.
	 */
	public AsyncTaskTemplate(String taskName, AsyncTaskListener<String> asyncTaskListener) {
		this.taskName = taskName;
		this.asyncTaskListener = asyncTaskListener;
	}

	/**
	 * Returns the task listener
	 * 
	 * @return Task listener
	 */
	public AsyncTaskListener<String> getAsyncTaskListener() {
		return asyncTaskListener;
	}

	/**
	 * Returns the task name
	 * 
	 * @return Task name
	 */
	public String getTaskName() {
		return taskName;
	}

	/**
	 * Called when the task is cancelled
	 */
	@Override
	protected void onCancelled() {
		/* The task is unregistered when possible */
		AsyncTaskTemplate myTask = AsyncTaskManager.getTask(taskName);
		// Unregister only if the registry entry is this instance. A task cancelled for a duplicate
		// name must not remove the running task that owns the name.
		if (this == myTask) {
			AsyncTaskManager.unregisterAsyncTask(getTaskName());
		}
		/* The task listener is also notified when possible */
		if (asyncTaskListener != null) {
			asyncTaskListener.onAsyncTaskCancelled(getTaskName());
		}
		/*
		 * We will not need the task listener anymore, so we remove any
		 * reference
		 */
		asyncTaskListener = null;
		super.onCancelled();
	}

	/**
	 * The task name is registered before the task begins. If it is not the case
	 * because a task with the same name is already running, the task is
	 * cancelled
	 */
	@Override
	protected void onPreExecute() {
		// This runs on the UI thread before doInBackground, so a duplicate name is caught before
		// any work starts.
		boolean res = AsyncTaskManager.registerTask(taskName, this);
		// False means another task holds the name. Cancelling sends the task to onCancelled
		// instead of onPostExecute, and no start event is sent.
		if (res == false) {
			/* This cancels the task since an existing one has the same name */
			cancel(true);
		} else if (res == true) {
			/* The task listener is notified when possible */
			if (asyncTaskListener != null) {
				asyncTaskListener.onAsyncTaskStarted(taskName);
			}
		}
	}

	/**
	 * Set the task listener, or null to remove the existing one
	 * 
	 * @param asyncTaskListener
	 *            Task listener
	 */
	public void setAsyncTaskListener(AsyncTaskListener<String> asyncTaskListener) {
		this.asyncTaskListener = asyncTaskListener;
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected AsyncTaskResult<String> doInBackground(Void... params) {
		// A task cancelled in onPreExecute skips task(). Its null result is never delivered,
		// because cancelled tasks get onCancelled.
		if (isCancelled()) {
			return null;
		} else {
			try {
				String result = task(params);
				return new AsyncTaskResult<String>(result);
			} catch (Throwable e) {
				return new AsyncTaskResult<String>(e);
			}
		}
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(AsyncTaskResult<String> result) {
		/* Task is unregistered when possible */
		AsyncTaskTemplate myTask = AsyncTaskManager.getTask(taskName);
		// Same ownership check as in onCancelled.
		if (this == myTask) {
			AsyncTaskManager.unregisterAsyncTask(getTaskName());
		}
		/* The task listener is also notified when possible */
		if (asyncTaskListener != null) {
			asyncTaskListener.onAsyncTaskFinished(getTaskName(), result);
		}
		/*
		 * We will not need the task listener anymore, so we remove any
		 * reference
		 */
		asyncTaskListener = null;
	}

	/**
	 * Task that is going to pe executed.<br>
	 * <br>
	 * You may publish process advances by simply calling {@link #publishProgress(Progress...)}. In order to be notified of
	 * these type of events, you may implement {@link #onProgressUpdate(Progress...)}.
	 * 
	 * @param params
	 *            Parameters required to be successfully executed
	 * @return Result obtained after finishing the task or error information if the task failed
	 */
	protected abstract String task(Void... params);
}
