/*
 * Record of a process id, application name and size, fixed at construction;
 * MemoryProcessCodec.parse builds it and format writes it back.
 */
package app.model;

import lombok.Getter;

import java.io.Serializable;

@Getter
public class ProcessSize implements Serializable {
	private int pid;
	private String application;
	private int size;

	public ProcessSize(int pid, String application, int size) {
		super();
		this.pid = pid;
		this.application = application;
		this.size = size;
	}

	@Override
	public String toString() {
		return "ProcessTO{" +
				"pid=" + pid +
				", application='" + application + '\'' +
				", size=" + size +
				'}';
	}
}
