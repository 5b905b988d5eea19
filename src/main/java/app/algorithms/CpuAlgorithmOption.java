/*
 * Holds one CPU scheduling choice: the scheduler class name used as a key, and a label that
 * toString returns for display.
 */
package app.algorithms;

import java.io.Serializable;

public class CpuAlgorithmOption implements Serializable {
	private String className;
	private String label;
	public CpuAlgorithmOption(String name, String label) {
		this.className = name;
		this.label = label;
	}
	public String getClassName() {
	    return this.className;
	}
	@Override
	public String toString() {
	    return this.label;
	}
}
