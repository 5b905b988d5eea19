/*
 * Picks the ready process with the shortest total duration, not remaining time, and lets it run to
 * completion as a non-preemptive scheduler.
 */
package sim.scheduling;

import app.model.ExtendedProcess;
import app.model.ProcessStatus;

import java.util.List;

public class SjfScheduler extends NonPreemptiveScheduler {

  public SjfScheduler(List<ExtendedProcess> processes) {
      super(processes);
  }
    
  /**
   * @return The next process to be run
   */
  @Override
  public ExtendedProcess pickNext() {
    ExtendedProcess chosen = null;
    for(ExtendedProcess proc: getProcesses()){
      // Ties keep the earlier listed process.
      if(ProcessStatus.READY.equals(proc.getStatus()))
        if(chosen == null || proc.getDuration() < chosen.getDuration())
          chosen = proc;
    }
    return chosen;
  }

}
