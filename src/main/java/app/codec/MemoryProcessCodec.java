/*
 * Converts between a list of string fields and a ProcessSize. parse reads pid, application and
 * size from positions 0, 1 and 2, and format writes them back as one comma-separated line.
 */
package app.codec;

import app.model.ProcessSize;

import java.util.List;

public class MemoryProcessCodec {

	/**
	 * Needs at least three entries, or get throws IndexOutOfBoundsException; pid and size must
	 * each be 1 to 1024.
	 */
	public static ProcessSize parse(List<String> values) {
		// validate pid
		int pid;
		try {
			pid = Integer.parseInt(values.get(0));
			if (pid <= 0 || pid > 1024)
				throw new IllegalArgumentException("PID must be between 1 and 1024");
		} catch (NumberFormatException e) {
			// Rethrows with only the bad text as the message; the range IllegalArgumentException
			// above is not a NumberFormatException, so it passes through uncaught.
			throw new NumberFormatException(values.get(0));
		}

		String application = values.get(1);
		// validate size
		int size;
		try {
			size = Integer.parseInt(values.get(2));
			if (size <= 0 || size > 1024)
				throw new IllegalArgumentException("Size must be between 1 and 1024");
		} catch (NumberFormatException e) {
			throw new NumberFormatException(values.get(2));
		}
		return new ProcessSize(pid, application, size);
	}

	public static String format(ProcessSize process) {
		// simple validation: commas and quotes are not allowed in the application name
		if (process.getApplication() != null
				&& (process.getApplication().contains(",") || process.getApplication().contains("\"")))
			throw new IllegalArgumentException(process.getApplication());
		StringBuilder processSB = new StringBuilder();
		processSB.append(process.getPid());
		processSB.append(',');
		// A null or empty name is written as '-', but parse keeps '-' as the name, so a round trip
		// does not restore null or empty.
		if (process.getApplication() != null && !process.getApplication().isEmpty())
			processSB.append(process.getApplication());
		else
			processSB.append('-');
		processSB.append(',').append(process.getSize());
		return processSB.toString();
	}

}
