package sim.scheduling;

import app.model.ExtendedProcess;
import app.model.ProcessStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Each step simulates one time unit. running and quantumLeft carry a process across steps until
 * its allotted units are used.
 */
public abstract class Scheduler implements Serializable {
  protected int currentTime;
  protected List<ExtendedProcess> processes;  
  protected ExtendedProcess running;
  protected int quantumLeft;
  
  public Scheduler(List<ExtendedProcess> processes) {
    super();
    if(processes == null)
      this.processes = new ArrayList<ExtendedProcess>();
    else this.processes = processes;
    currentTime = 0;
    running = null;
    quantumLeft = 0;
    // Calls an overridable method from the constructor, so subclass fields are not yet initialised
    // when it runs. Processes created at time 0 are READY before the first step.
    admitArrivals();
  }
  
  public void step(boolean waiting) {
    // Select the process to run
    ExtendedProcess chosenProc = selectProcess();
    // Advance the time in one quantum
    if(chosenProc != null){
      chosenProc.changeStatus(ProcessStatus.EXECUTING, currentTime);
      chosenProc.runFor(currentTime, 1, waiting);
      currentTime++;
      quantumLeft--;
      // Clearing running on death or an exhausted quantum makes the next selectProcess call
      // pickNext.
      if(ProcessStatus.DEAD.equals(chosenProc.getStatus()) || quantumLeft <= 0){
        this.running = null;
        quantumLeft = 0;
      }else{
        this.running = chosenProc;
      }
      // Every other READY or WAITING process gains one unit of waiting time. On idle steps all of
      // them do.
      for(ExtendedProcess proc:processes){
        if(proc.getPid() != chosenProc.getPid() && 
            (ProcessStatus.READY.equals(proc.getStatus()) || 
                ProcessStatus.WAITING.equals(proc.getStatus()))){
          proc.addWaitingTime(1);
        }
      }
    }else{
      currentTime++;
      for(ExtendedProcess proc:processes){
        if(ProcessStatus.READY.equals(proc.getStatus()) || 
            ProcessStatus.WAITING.equals(proc.getStatus()))
          proc.addWaitingTime(1);
      }
    }
    // Arrivals are admitted after time advances, so a process created at time t can first run in
    // the step that starts at t.
    admitArrivals();
  }

  /**
   * Updates processes that have admitted time and are now ready
   */
  protected void admitArrivals() {
    for(ExtendedProcess proc:processes){
      if(ProcessStatus.NOT_BORN.equals(proc.getStatus()) && 
          proc.getCreationTime() <= currentTime)
        proc.changeStatus(ProcessStatus.READY, currentTime);
    }
  }
  
  public float averageWaitingTime(){
    float sum = 0;
    for(ExtendedProcess proc:processes){
      sum += (float)proc.getWaitingTime();
    }
    // An empty process list gives 0/0, which is NaN for float.
    return sum / processes.size();
  }
  
  public int getCurrentTime() {
    return currentTime;
  }

  /**
   * Selects the next process that should be run
   * @return The next process to be evaluated or null if no process is available
   */
  public ExtendedProcess selectProcess(){
    ExtendedProcess chosenProc;
    // The current process continues only while quantum remains and its status is READY. Otherwise
    // pickNext decides and a new quantum is allotted.
    if(quantumLeft > 0 && this.running != null 
        && ProcessStatus.READY.equals(this.running.getStatus())){
      //keep going with the running process from last quantum
      chosenProc = this.running; 
    }else{
      chosenProc = pickNext();
      this.running = null;
      if(chosenProc != null)
        quantumLeft = quantumFor(chosenProc);
      else quantumLeft = 0;
    }
    return chosenProc;
  }
  
  /**
   * @return The next process to be run
   */
  protected abstract ExtendedProcess pickNext();
  
  public List<ExtendedProcess> getProcesses() {
    return processes;
  }

  /**
   * Computes the quantum allotted to the process
   * @param proc The process to choose the quantum
   * @return The number of units that the process will be run
   */
  protected abstract int quantumFor(ExtendedProcess proc);
  
}
