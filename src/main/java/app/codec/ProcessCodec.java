/*
 * Converts between a five-field string list and a ScheduledProcess: parse reads pid, application,
 * creation time, duration and priority by position, and format writes them back in that order as
 * one comma-separated line. Each number is parsed and range-checked in turn, so the first bad
 * field stops parsing.
 */
package app.codec;

import app.model.ScheduledProcess;

import java.util.List;

public class ProcessCodec {

	/**
	 * Needs at least five entries, or get throws IndexOutOfBoundsException. Example:
	 * ["3","editor","0","10","-5"] yields pid 3, creation time 0, duration 10, priority -5.
	 */
	public static ScheduledProcess parse(List<String> values) {
		// validate pid
		int pid;
		try {
			pid = Integer.parseInt(values.get(0));
			if (pid <= 0 || pid > 1024)
				throw new IllegalArgumentException("PID must be between 1 and 1024");
		} catch (NumberFormatException e) {
			throw new NumberFormatException(values.get(0));
		}

		String application = values.get(1);
		// validate creation time
		int creationTime;
		try {
			creationTime = Integer.parseInt(values.get(2));
			// Unlike pid and duration, creation time may be 0.
			if (creationTime < 0 || creationTime > 1024)
				throw new IllegalArgumentException("Creation time must be between 0 and 1024");
		} catch (NumberFormatException e) {
			throw new NumberFormatException(values.get(2));
		}
		// validate duration
		int duration;
		try {
			duration = Integer.parseInt(values.get(3));
			if (duration <= 0 || duration > 1024)
				throw new IllegalArgumentException("Duration must be between 1 and 1024");
		} catch (NumberFormatException e) {
			throw new NumberFormatException(values.get(3));
		}
		// validate priority
		int priority;
		try {
			priority = Integer.parseInt(values.get(4));
			// Priority is the only field allowed below zero, from -512 to 512.
			if (priority < -512 || priority > 512)
				throw new IllegalArgumentException("Priority must be between -512 and 512");
		} catch (NumberFormatException e) {
			throw new NumberFormatException(values.get(4));
		}
		return new ScheduledProcess(pid, application, creationTime, duration, priority);
	}

	public static String format(ScheduledProcess process) {
		// simple validation: commas and quotes are not allowed in the application name
		if (process.getApplication() != null
				&& (process.getApplication().contains(",") || process.getApplication().contains("\"")))
			throw new IllegalArgumentException(process.getApplication());
		StringBuilder processSB = new StringBuilder();
		processSB.append(process.getPid());
		processSB.append(',');
		// Writing '-' for a null or empty name keeps the line at five fields.
		if (process.getApplication() != null && !process.getApplication().isEmpty())
			processSB.append(process.getApplication());
		else
			processSB.append('-');
		processSB.append(',').append(process.getCreationTime());
		processSB.append(',').append(process.getDuration());
		processSB.append(',').append(process.getPriority());
		return processSB.toString();
	}

}
