/*
 * Lists the CPU scheduling choices and maps a scheduler class name back to its position in that
 * list. Each option's class name is one that SchedulerFactory.createScheduler recognizes, and its
 * label comes from a resource string array by index.
 */
package app.algorithms;

import android.content.Context;

import sim.scheduling.FcfsScheduler;
import sim.scheduling.PriorityPreemptiveScheduler;
import sim.scheduling.PriorityScheduler;
import sim.scheduling.RoundRobinScheduler;
import sim.scheduling.SjfScheduler;
import sim.scheduling.SrtfScheduler;

import cs.fendefen.osalgorithmsimulator.R;

public class CpuSchedulingAlgorithms {
	
	public static CpuAlgorithmOption[] getAlgorithms(Context context) {
		String[] algorithmNames = context.getResources().getStringArray(
				R.array.cpu_scheduling_algorithm);
		// Entry order follows the string array, which needs at least six labels in this order.
		return new CpuAlgorithmOption[] {
		        new CpuAlgorithmOption(FcfsScheduler.class.getName(),algorithmNames[0]),
		        new CpuAlgorithmOption(SjfScheduler.class.getName(),algorithmNames[1]),
		        new CpuAlgorithmOption(SrtfScheduler.class.getName(),algorithmNames[2]),
		        new CpuAlgorithmOption(PriorityScheduler.class.getName(),algorithmNames[3]),
		        new CpuAlgorithmOption(PriorityPreemptiveScheduler.class.getName(),algorithmNames[4]),
		        new CpuAlgorithmOption(RoundRobinScheduler.class.getName(),algorithmNames[5]) };
	}
	
	/**
	 * Rebuilds the list on every call and returns the position of the first matching class name,
	 * or -1 for null or an unknown name.
	 */
	public static int indexOf(String className, Context context) {
        if(className == null)
            return -1;
        CpuAlgorithmOption[] algorithms = CpuSchedulingAlgorithms.getAlgorithms(context);
        for (int i = 0; i < algorithms.length; i++) {
            if (algorithms[i].getClassName().equals(className))
                return i;
        }
        return -1;
    }	
}
