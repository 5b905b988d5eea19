/*
 * Runs processes from a FIFO queue in admission order, each for at most the quantum; after every
 * step the queue is rotated so the process that ran moves to the back when its quantum is spent,
 * or is removed when dead.
 */
package sim.scheduling;

import app.model.ExtendedProcess;
import app.model.ProcessStatus;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class RoundRobinScheduler extends QuantumScheduler {
  
  protected Queue<ExtendedProcess> readyQueue;

  public RoundRobinScheduler(List<ExtendedProcess> processes, int quantum) {
    super(processes,quantum);
    // Scheduler's constructor calls admitArrivals before this body runs, so the queue may already
    // hold the first arrivals; the check keeps it.
    if(readyQueue == null)
      readyQueue = new LinkedList<ExtendedProcess>();
  }

  /**
   * @return The process on the top of the queue
   */
  @Override
  protected ExtendedProcess pickNext() {
    // Return the first ready on the queue
    for(ExtendedProcess proc: readyQueue){
      if(ProcessStatus.READY.equals(proc.getStatus()))
        return proc;
    }
    return null;
  }

  @Override
  public void step(boolean waiting) {
    // Recorded before running so the queue can be reordered around the process that actually ran.
    ExtendedProcess selectedBefore = selectProcess();
    super.step(waiting);
    ExtendedProcess firstInQueue;
    // We may have to reorder if the selected process was preempted
    boolean ended = true; //Well, do it least once
    while(ended){
      firstInQueue = readyQueue.peek();
      if(selectedBefore == null || firstInQueue == null){
        ended = false;
      }else{
        // Heads before the process that ran rotate to the back, and dead ones drop out: [A,B,C]
        // with B run first becomes [B,C,A] before B is handled.
        if(firstInQueue.getPid() != selectedBefore.getPid()){
          if(!ProcessStatus.DEAD.equals(firstInQueue.getStatus())){
              readyQueue.add(readyQueue.poll());
          }else{
            readyQueue.poll();
          }
        }else{
          if(ProcessStatus.DEAD.equals(selectedBefore.getStatus())){
            readyQueue.poll();
          }else if(quantumLeft == 0){
            readyQueue.add(readyQueue.poll());
          }
          ended = false;
        }
      }
    }    
  }  
  
  @Override
  protected void admitArrivals() {
    if(readyQueue == null)
      readyQueue = new LinkedList<ExtendedProcess>();
    for(ExtendedProcess proc:processes){
      if(ProcessStatus.NOT_BORN.equals(proc.getStatus()) && 
          proc.getCreationTime() <= currentTime){
        proc.changeStatus(ProcessStatus.READY, currentTime);
        readyQueue.add(proc);
      }
    }
  }
}
