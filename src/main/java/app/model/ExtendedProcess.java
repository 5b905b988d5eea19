package app.model;

import lombok.Getter;

import java.io.Serializable;

/**
 * Extension of ScheduledProcess to add information regarding the execution simulation
 * process
 *
 */
@Getter
public class ExtendedProcess implements Serializable {
	private int pid;
	private String application;
	private int creationTime;
	private int duration;
	private int priority;
	private ProcessStatus status;
	private int remainingTime;
	private Integer deathTime;
	private int waitingTime;

	/**
	 * The pid is unboxed, so a null pid throws NullPointerException. A new process is NOT_BORN,
	 * with its full duration remaining and no death time.
	 */
	public ExtendedProcess(Integer pid, String application, int creationTime, int duration, int priority) {
		super();
		this.pid = pid;
		this.application = application;
		this.creationTime = creationTime;
		this.duration = duration;
		this.priority = priority;
		// by default, the process is not yet started
		status = ProcessStatus.NOT_BORN;
		remainingTime = duration;
		deathTime = null;
		waitingTime = 0;
	}

	/**
	 * Adds waiting time. The method can be used no matter the process is in ready
	 * or waiting state
	 * 
	 * @param waitingTime
	 */
	public void addWaitingTime(int waitingTime) {
		// The state check runs first, so a wrong state is reported even when the amount is also
		// negative.
		if (!(ProcessStatus.READY.equals(status)) && !(ProcessStatus.WAITING.equals(status)))
			throw new IllegalStateException("Process " + pid + " is not in ready state");
		// only positive values are allowed
		if (waitingTime < 0)
			throw new IllegalArgumentException(String.valueOf(waitingTime));
		this.waitingTime += waitingTime;
	}
	
	/**
	 * Runs the process for the requested time. If the remaining time reaches a zero
	 * value, the status is set to DEAD and the death time is registered
	 * 
	 * @param startTime
	 * @param requestedTime
	 * @param waiting
	 */
	public void runFor(int startTime, int requestedTime, boolean waiting) {
		// check current status
		if (!(ProcessStatus.EXECUTING.equals(status)))
			throw new IllegalStateException("Process " + pid + " is not in executing state");
		// only positive values are allowed
		if (requestedTime <= 0)
			throw new IllegalArgumentException(String.valueOf(requestedTime));
		// updates remaining time
		remainingTime -= requestedTime;
		// depending on the remaining time, the process goes to DEAD status or back to
		// READY or WAITING
		if (remainingTime <= 0) {
			status = ProcessStatus.DEAD;
			// remainingTime is now zero or the negative overshoot, so this gives the last unit
			// actually used. Start 10, request 4 with 2 left gives -2 and death 10+4-2-1 = 11.
			deathTime = startTime + requestedTime + remainingTime - 1;
			remainingTime = 0;
		} else {
			// the waiting flag decides between the WAITING and the READY status
			if (waiting)
				status = ProcessStatus.WAITING;
			else
				status = ProcessStatus.READY;
		}
	}

	/**
	 * Allowed moves: NOT_BORN to READY; EXECUTING to READY, WAITING or DEAD; WAITING to READY or
	 * DEAD; READY to EXECUTING, WAITING or DEAD. Moving to DEAD here leaves remainingTime
	 * unchanged.
	 */
	public void changeStatus(ProcessStatus status, int deathTime) {
		// check current status
		if (ProcessStatus.NOT_BORN.equals(this.status) && ProcessStatus.READY.equals(status)
				|| (ProcessStatus.EXECUTING.equals(this.status) && (ProcessStatus.READY.equals(status)
						|| ProcessStatus.WAITING.equals(status) || ProcessStatus.DEAD.equals(status)))
				|| (ProcessStatus.WAITING.equals(this.status)
						&& (ProcessStatus.READY.equals(status) || ProcessStatus.DEAD.equals(status)))
				|| (ProcessStatus.READY.equals(this.status) && (ProcessStatus.EXECUTING.equals(status)
						|| ProcessStatus.WAITING.equals(status) || ProcessStatus.DEAD.equals(status))))
			this.status = status;
		else
			throw new IllegalStateException(
					"Process " + pid + " cannot change from " + this.status.name() + " to " + status.name());
		// The deathTime argument is used only for DEAD and ignored otherwise.
		if (ProcessStatus.DEAD.equals(status))
			this.deathTime = deathTime;
	}

	@Override
	public String toString() {
		return "ExtendedProcessTO{" +
				"pid=" + pid +
				", application='" + application + '\'' +
				", creationTime=" + creationTime +
				", duration=" + duration +
				", priority=" + priority +
				", status=" + status +
				", remainingTime=" + remainingTime +
				", deathTime=" + deathTime +
				", waitingTime=" + waitingTime +
				'}';
	}

	/**
	 * Copies the scheduling fields, so the new process also starts NOT_BORN.
	 */
	public ExtendedProcess(ScheduledProcess process) {
		this(process.getPid(), process.getApplication(), process.getCreationTime(), process.getDuration(),
				process.getPriority());
	}
}
