/*
 * Record of a scheduled process: id, application, creation time, duration and priority, fixed at
 * construction. ProcessCodec builds it from range-checked string fields and writes it back, and
 * ExtendedProcess copies these fields to start a run with remaining time equal to duration.
 */
package app.model;

import lombok.Getter;

import java.io.Serializable;

@Getter
public class ScheduledProcess implements Serializable {
	private int pid;
	private String application;
	private int creationTime;
	private int duration;
	private int priority;

	public ScheduledProcess(int pid, String application, int creationTime, int duration, int priority) {
		super();
		this.pid = pid;
		this.application = application;
		this.creationTime = creationTime;
		this.duration = duration;
		this.priority = priority;
	}

	@Override
	public String toString() {
		return "ProcessTO{" +
				"pid=" + pid +
				", application='" + application + '\'' +
				", creationTime=" + creationTime +
				", duration=" + duration +
				", priority=" + priority +
				'}';
	}
}
