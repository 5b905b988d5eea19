/*
 * Holds one resource's available and total amounts; with no setters, a changed stock needs a new
 * instance.
 */
package app.model;

import java.io.Serializable;

public class ResourceStock implements Serializable {
	private String resourceId;
	private int available;
	private int total;

	public ResourceStock(String resourceId, int available, int total) {
		super();
		this.resourceId = resourceId;
		this.available = available;
		this.total = total;
	}

	public int getAvailable() {
		return available;
	}

	public String getResourceId() {
		return resourceId;
	}

	public int getTotal() {
		return total;
	}
	
	@Override
	public String toString() {
		// This label matches ResourceRequest's toString, so printed output alone does not tell the
		// two types apart.
		return "ResourcesTO{" +
				"resourceId='" + resourceId + '\'' +
				", available=" + available +
				", total=" + total +
				'}';
	}
}
