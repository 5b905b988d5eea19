package sim.scheduling;

import app.model.ExtendedProcess;
import app.model.ProcessStatus;

import java.util.List;

public class SrtfScheduler extends QuantumScheduler {

  /*
   * Shortest remaining time first
   * It provides priority for process with low remaining time (not total time)
   */
    public SrtfScheduler(List<ExtendedProcess> processes, int quantum) {
        super(processes,quantum);        
    }

    /**
     * @return The process ready with lowest remaining time
     */
    @Override
    public ExtendedProcess pickNext() {
      ExtendedProcess chosen = null;
      for(ExtendedProcess proc: getProcesses()){
        // Compares remaining time. Because picks last at most one quantum, a shorter newcomer can
        // take over at the next pick.
        if(ProcessStatus.READY.equals(proc.getStatus()))
          if(chosen == null || proc.getRemainingTime() < chosen.getRemainingTime())
            chosen = proc;
      }
      return chosen;
    }

}
