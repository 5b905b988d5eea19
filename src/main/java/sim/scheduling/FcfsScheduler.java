/*
 * Chooses the earliest-created ready process and, being non-preemptive, grants it all its
 * remaining time.
 */
package sim.scheduling;

import app.model.ExtendedProcess;
import app.model.ProcessStatus;

import java.util.List;

public class FcfsScheduler extends NonPreemptiveScheduler {

  public FcfsScheduler(List<ExtendedProcess> processes) {
    super(processes);
  }
  
  /**
   * @return The minimum creation time process ready
   */
  @Override
  public ExtendedProcess pickNext() {
    ExtendedProcess firstCreated = null;
    for(ExtendedProcess proc:getProcesses()){
      if(ProcessStatus.READY.equals(proc.getStatus()))
        if(firstCreated == null ||proc.getCreationTime() < firstCreated.getCreationTime()){
          firstCreated = proc;
          //found a potential for execution
        }
    }
    // Null when nothing is READY; Scheduler.step then just advances the clock.
    return firstCreated;
  }

}
