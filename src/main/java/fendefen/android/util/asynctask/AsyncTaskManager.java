package fendefen.android.util.asynctask;

import java.util.HashMap;
import java.util.Map;

/**
 * Thread-safe registry of asynchronous tasks. Currently only a task with a
 * particular name can be registered at the same time.
 *
 */
public class AsyncTaskManager {

	/**
	 * Map of current asynchronous tasks
	 */
	private static Map<String, AsyncTaskTemplate> tasks = new HashMap<String, AsyncTaskTemplate>();

	/**
	 * Class is no instantiable
	 */
	private AsyncTaskManager() {
	}

	/**
	 * Clears the task map removing all tasks
	 */
	public synchronized static void clearTasks() {
		// Tasks removed here no longer match getTask, so their own callbacks skip unregistering.
		tasks.clear();
	}

	/**
	 * Returns a registered task
	 * 
	 * @param taskName
	 *            Task name
	 * @return Task with the specified name, or null otherwise
	 */
	public synchronized static AsyncTaskTemplate getTask(String taskName) {
		return tasks.get(taskName);
	}

	/**
	 * Registers a task
	 * 
	 * @param taskName
	 *            Task name to register
	 * @param task
	 *            Task to register
	 * @return True if a task with the specified name did not exist and it has
	 *         been registered, or false otherwise
	 */
	public synchronized static boolean registerTask(String taskName, AsyncTaskTemplate task) {
		// The check and the put happen together because every method locks the class. An existing
		// name is rejected, never replaced.
		if (tasks.containsKey(taskName))
			return false;
		tasks.put(taskName, task);
		return true;
	}

	/**
	 * Unregisters a task from the map
	 * 
	 * @param taskName
	 *            Task name
	 */
	public synchronized static void unregisterAsyncTask(String taskName) {
		// Removing a name that is not registered changes nothing, so a second unregister does no
		// harm.
		AsyncTaskTemplate myTask = tasks.remove(taskName);
		if (myTask == null) {
			String msg = "Task " + taskName + " had not been registred, so it could not be unregistered";
		} else {
			String msg = "Task " + taskName + " successfully unregistered";
		}
	}
}
