/*
 * Caps each turn at a fixed quantum: remaining 3 with quantum 5 gives 3, while remaining 7 gives
 * 5.
 */
package sim.scheduling;

import app.model.ExtendedProcess;

import java.util.List;

public abstract class QuantumScheduler extends Scheduler {

  protected int quantum;
  public QuantumScheduler(List<ExtendedProcess> processes, int quantum) {
    super(processes);
    this.quantum = quantum;
  }

  @Override
  protected int quantumFor(ExtendedProcess proc) {
    return Math.min(proc.getRemainingTime(), quantum);
  }

}
