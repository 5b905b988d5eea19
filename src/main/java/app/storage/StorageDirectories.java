/*
 * Defines the app's on-device folder tree and creates it. Every path hangs off an
 * OSAlgorithmSimulator folder under Context.getFilesDir, with one folder per simulator. Under
 * Deadlock_Avoidance there are separate Processes, Resources, Totals, Maximum and Allocated
 * folders. The getters only compute File objects and touch nothing on disk, so
 * createAllDirectories must run before files are written into these folders. It visits parents
 * before children, though mkdirs would also create any missing parent.
 */
package app.storage;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class StorageDirectories {

	public static void createAllDirectories(Context context) throws IOException {
		ensureDirectory(getAppDir(context));

		ensureDirectory(getContiguousMemoryDir(context));
		
		ensureDirectory(getCpuSchedulingDir(context));
		
		ensureDirectory(getDeadlockAvoidanceDir(context));
		ensureDirectory(getProcessesDir(context));
		ensureDirectory(getResourcesDir(context));
		ensureDirectory(getTotalsDir(context));
		ensureDirectory(getMaximumDir(context));
		ensureDirectory(getAllocatedDir(context));
		
		ensureDirectory(getPageReplacementDir(context));
	}

	/**
	 * Throws IOException if the path is still absent after mkdirs, or if it names something that
	 * is not a folder, such as a plain file of the same name; an existing folder passes without
	 * error.
	 */
	private static void ensureDirectory(File dir) throws IOException {
		// The directory may already exist, so the result is checked below
		dir.mkdirs();
		
		if (!dir.exists()) {
			throw new IOException("The directory does not exist: " + dir.getAbsolutePath());
		} else if (!dir.isDirectory()) {
			throw new IOException("This is not a directory: "
					+ dir.getAbsolutePath());
		}
	}
	
	public static File getContiguousMemoryDir(Context context) {
		return new File(getAppDir(context), "Contiguous_Memory_Allocation");
	}

	public static File getCpuSchedulingDir(Context context) {
		return new File(getAppDir(context), "CPU_Scheduling");
	}
	
	public static File getAllocatedDir(Context context) {
		return new File(getDeadlockAvoidanceDir(context), "Allocated");
	}
	
	public static File getDeadlockAvoidanceDir(Context context) {
		return new File(getAppDir(context), "Deadlock_Avoidance");
	}
	
	public static File getMaximumDir(Context context) {
		return new File(getDeadlockAvoidanceDir(context), "Maximum");
	}
	
	public static File getProcessesDir(Context context) {
		return new File(getDeadlockAvoidanceDir(context), "Processes");
	}
	
	public static File getResourcesDir(Context context) {
		return new File(getDeadlockAvoidanceDir(context), "Resources");
	}
	
	public static File getTotalsDir(Context context) {
		return new File(getDeadlockAvoidanceDir(context), "Totals");
	}

	public static File getPageReplacementDir(Context context) {
		return new File(getAppDir(context), "Page_Replacement");
	}
	
	public static File getFilesBaseDir(Context context) {
		return context.getFilesDir();
	}

	public static File getAppDir(Context context) {
		return new File(getFilesBaseDir(context), "OSAlgorithmSimulator");
	}
}
