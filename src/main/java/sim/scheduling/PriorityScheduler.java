/*
 * Chooses the ready process with the smallest priority number and, being non-preemptive, grants it
 * all its remaining time as its quantum.
 */
package sim.scheduling;

import app.model.ExtendedProcess;
import app.model.ProcessStatus;

import java.util.List;

public class PriorityScheduler extends NonPreemptiveScheduler {

  public PriorityScheduler(List<ExtendedProcess> processes) {
    super(processes);
  }
  
  /**
   * @return The process ready with lowest priority number (highest priority)
   */
  @Override
  public ExtendedProcess pickNext() {
    ExtendedProcess chosen = null;
    for(ExtendedProcess proc: getProcesses()){
      // Strict comparison keeps the earlier listed process on equal priority.
      if(ProcessStatus.READY.equals(proc.getStatus()))
        if(chosen == null || proc.getPriority() < chosen.getPriority())
          chosen = proc;
    }
    return chosen;
  }

}
