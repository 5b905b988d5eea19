/*
 * Tracks one process's maximum claim and current allocation of one resource.
 */
package app.model;

import java.io.Serializable;

public class ProcessResources implements Serializable {
	private String resourceId;
	private int maximum;
	private int allocated;

	public ProcessResources(String resourceId, int maximum, int allocated) {
		super();
		this.resourceId = resourceId;
		this.maximum = maximum;
		this.allocated = allocated;
	}

	public int getAllocated() {
		return allocated;
	}

	public int getMaximum() {
		return maximum;
	}

	/**
	 * Need is computed on each call, so it follows every change made through the setters. Example:
	 * maximum 5, allocated 2 gives need 3; after ProcessWithResources.terminate zeroes both
	 * fields, need is 0.
	 */
	public int getNeed() {
		return maximum - allocated;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setAllocated(int allocated) {
		this.allocated = allocated;
	}

	public void setMaximum(int maximum) {
		this.maximum = maximum;
	}

	@Override
	public String toString() {
		return "ProcessResourcesTO {"
				+ "resourceId=" + resourceId
				+ ", maximum=" + maximum
				+ ", allocated=" + allocated
				+ "}";
	}
}
