/*
 * Chooses the ready process with the smallest priority number; because QuantumScheduler caps each
 * turn at the quantum, pickNext is consulted again after at most that many units, so a more urgent
 * process can take over.
 */
package sim.scheduling;

import app.model.ExtendedProcess;
import app.model.ProcessStatus;

import java.util.List;

public class PriorityPreemptiveScheduler extends QuantumScheduler {

  public PriorityPreemptiveScheduler(List<ExtendedProcess> processes, int quantum) {
      super(processes,quantum);
  }

  /**
   * @return The process ready with lowest priority number (highest priority)
   */
  @Override
  public ExtendedProcess pickNext() {
    ExtendedProcess chosen = null;
    for(ExtendedProcess proc: getProcesses()){
      if(ProcessStatus.READY.equals(proc.getStatus()))
        if(chosen == null || proc.getPriority() < chosen.getPriority())
          chosen = proc;
    }
    return chosen;
  }

}
