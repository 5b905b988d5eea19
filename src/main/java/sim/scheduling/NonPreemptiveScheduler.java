package sim.scheduling;

import app.model.ExtendedProcess;

import java.util.List;

public abstract class NonPreemptiveScheduler extends Scheduler {

  public NonPreemptiveScheduler(List<ExtendedProcess> processes) {
    super(processes);
  }

  /**
   * @return The number of units the process will be run (process end)
   */
  @Override
  protected int quantumFor(ExtendedProcess proc) {
    // The quantum equals the remaining time, so a chosen process keeps the CPU until it finishes.
    return proc.getRemainingTime();
  }

}
