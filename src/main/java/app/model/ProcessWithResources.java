/*
 * Groups a process's id and name with its per-resource claims, starting in READY status. terminate
 * is the only method here that changes status: it zeroes each resource's allocation and maximum
 * and marks the process DEAD.
 */
package app.model;

import java.io.Serializable;
import java.util.List;

public class ProcessWithResources implements Serializable {
	private int pid;
	private String application;
	private ProcessStatus status;
	private List<ProcessResources> processResources;

	public ProcessWithResources(int pid, String application, List<ProcessResources> processResources) {
		super();
		this.pid = pid;
		this.application = application;
		// by default, the process is ready
		status = ProcessStatus.READY;
		// The list is stored as passed, not copied, so later changes to it by the caller or
		// through getProcessResources affect this process.
		this.processResources = processResources;
	}

	public int getPid() {
		return pid;
	}

	public String getApplication() {
		return application;
	}

	public List<ProcessResources> getProcessResources() {
		return processResources;
	}

	public ProcessStatus getStatus() {
		return status;
	}

	public void setProcessResources(List<ProcessResources> processResources) {
		this.processResources = processResources;
	}

	public void terminate() {
		// Zeroing both fields also makes each entry's need 0.
		processResources.forEach(x -> {
			x.setAllocated(0);
			x.setMaximum(0);
		});
		status = ProcessStatus.DEAD;
	}

	@Override
	public String toString() {
		return "ProcessWithResourcesTO{" +
				"pid=" + pid +
				", application='" + application + '\'' +
				", processResourcesTOs=" + processResources +
				'}';
	}
	
}
