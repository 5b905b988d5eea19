package sim.scheduling;

import android.content.Context;

import app.docs.HelpPage;

import cs.fendefen.osalgorithmsimulator.R;

import java.util.List;

import app.model.ExtendedProcess;

/**
 * The three lookups below must list the same classes, so a new scheduler needs adding to each of
 * them and to CpuSchedulingAlgorithms.
 */
public class SchedulerFactory {
    /**
     * @param schedulerName The name of the scheduler to create
     * @param processes The process that will use the scheduler
     * @param quantum The quantum to use for the quantum based algorithms
     * @return The scheduler type chosen at creation
     */
    public static Scheduler createScheduler(String schedulerName, 
            List<ExtendedProcess> processes, int quantum) {
        // Only the SRTF, preemptive priority and round robin schedulers take the quantum. Unknown
        // or null names return null.
        if(FcfsScheduler.class.getName().equals(schedulerName)){
            return new FcfsScheduler(processes);
        } else if(SjfScheduler.class.getName().equals(schedulerName)){
            return new SjfScheduler(processes);
        } else if(SrtfScheduler.class.getName().equals(schedulerName)){
            return new SrtfScheduler(processes,quantum);
        } else if(PriorityScheduler.class.getName().equals(schedulerName)){
            return new PriorityScheduler(processes);
        } else if(PriorityPreemptiveScheduler.class.getName().equals(schedulerName)){
            return new PriorityPreemptiveScheduler(processes, quantum);
        } else if(RoundRobinScheduler.class.getName().equals(schedulerName)){
            return new RoundRobinScheduler(processes, quantum);
        } else {
            return null;
        }
    }
    
    /**
     * @param context The application context
     * @param schedulerName The class name of the scheduler
     * @return String representing the algorithm name
     */
    public static String getName(Context context, String schedulerName){
        // Unknown names fall back to the general simulation title rather than null.
        if(FcfsScheduler.class.getName().equals(schedulerName)){
            return context.getString(R.string.cpu_scheduling_algorithm_fcfs);
        } else if(SjfScheduler.class.getName().equals(schedulerName)){
            return context.getString(R.string.cpu_scheduling_algorithm_sjf_n);
        } else if(SrtfScheduler.class.getName().equals(schedulerName)){
            return context.getString(R.string.cpu_scheduling_algorithm_srtf_p);
        } else if(PriorityScheduler.class.getName().equals(schedulerName)){
            return context.getString(R.string.cpu_scheduling_algorithm_prio_n);
        } else if(PriorityPreemptiveScheduler.class.getName().equals(schedulerName)){
            return context.getString(R.string.cpu_scheduling_algorithm_prio_p);
        } else if(RoundRobinScheduler.class.getName().equals(schedulerName)){
            return context.getString(R.string.cpu_scheduling_algorithm_rr_p);
        } else {
            return context.getString(R.string.title_activity_cpu_scheduling_algorithm_simulation);
        }
    }
    /**
     * @param schedulerName The class name of the scheduler
     * @return The help page for the specific algorithm
     */
    public static HelpPage getHelpPage(String schedulerName){
        // Unknown names map to the general CPU scheduling help page rather than null.
        if(FcfsScheduler.class.getName().equals(schedulerName)){
            return HelpPage.CPU_SCHEDULING_FCFS_N;
        } else if(SjfScheduler.class.getName().equals(schedulerName)){
            return HelpPage.CPU_SCHEDULING_SJF;
        } else if(SrtfScheduler.class.getName().equals(schedulerName)){
            return HelpPage.CPU_SCHEDULING_SRTF;
        } else if(PriorityScheduler.class.getName().equals(schedulerName)){
            return HelpPage.CPU_SCHEDULING_PRIO_N;
        } else if(PriorityPreemptiveScheduler.class.getName().equals(schedulerName)){
            return HelpPage.CPU_SCHEDULING_PRIO_P;
        } else if(RoundRobinScheduler.class.getName().equals(schedulerName)){
            return HelpPage.CPU_SCHEDULING_RR_P;
        } else {
            return HelpPage.CPU_SCHEDULING; // General page
        }
    }
}
