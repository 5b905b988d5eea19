package fendefen.android.util.controller.activity;

import android.app.Activity;

import app.config.AppParameters;
import app.config2.MissingConfigParameterException;

import java.util.HashMap;
import java.util.Map;

/**
 * Factory that defines the activity associated to a given processor. An
 * activity is associated to each possible processor and stored on
 * configuration.
 *
 */
public class ActivityFactory {

	/**
	 * The key is prefix + processor + suffix. For processor "login" it is
	 * "ActivityProcessorFactory/login/activityClassName".
	 */
	private static final String CONFIGURATION_PARAMETER_PREFIX = "ActivityProcessorFactory/";
	private static final String CONFIGURATION_PARAMETER_SUFFIX = "/activityClassName";

	/**
	 * Table that caches activity classes for processor names in order to
	 * avoid asking the configuration system every time a user request must be
	 * interpreted
	 */
	public static Map<String, Class<Activity>> cachedActivities = new HashMap<String, Class<Activity>>();

	/**
	 * Class cannot be instantiated
	 */
	private ActivityFactory() {
	}

	/**
	 * Returns the activity class associated to a given processor
	 * 
	 * @param processor
	 *            Processor name
	 * @return Activity class associated to a given processor or null
	 */
	public static Class<Activity> getActivityClass(String processor) {
		// Processors with no configured activity are never cached, so every lookup for them
		// queries configuration again.
		Class<Activity> thisProcessorClass = cachedActivities.get(processor);
		if (thisProcessorClass == null) {
			try {
				thisProcessorClass = getClass(processor);
				/*
				 * Since classes never change, cache the calculated class so
				 * we avoid asking the configuration system every time activity
				 * class is required
				 */
				cachedActivities.put(processor, thisProcessorClass);
			} catch (MissingConfigParameterException e) {
				/*
				 * This means that no processor was defined for this user
				 * request
				 */
				return null;
			}
		}
		return thisProcessorClass;
	}

	/**
	 * Returns the activity class associated to a given processor by asking
	 * configuration system for its specific activity class
	 * 
	 * @param processor
	 *            Processor name whose associated activity is desired
	 * @return Activity class associated to a given processor
	 * @throws MissingConfigParameterException
	 *             If this processor has no associated activity
	 */
	@SuppressWarnings("unchecked")
	private static Class<Activity> getClass(String processor) {
		// The cast to Class<Activity> is unchecked. A configured class that is not an Activity is
		// not rejected here.
		try {
			StringBuilder sb = new StringBuilder();
			sb.append(CONFIGURATION_PARAMETER_PREFIX);
			sb.append(processor);
			sb.append(CONFIGURATION_PARAMETER_SUFFIX);
			String param = sb.toString();

			/* Requesting required parameter to configuration */
			String className = AppParameters.get(param);
			/*
			 * Get the class without instantiating it because its instantiation
			 * will be done through a call to startActivity() method
			 */
			return (Class<Activity>) Class.forName(className);
		} catch (MissingConfigParameterException e) {
			// Passed through unchanged so that getActivityClass can turn it into a null result.
			throw e;
		} catch (RuntimeException e) {
			/* Re-throwing runtime exceptions */
			throw e;
		} catch (Exception e) {
			// Checked exceptions, such as ClassNotFoundException for a misnamed class, are wrapped
			// unchecked. getActivityClass lets them propagate instead of returning null.
			throw new RuntimeException(e);
		}
	}
}
