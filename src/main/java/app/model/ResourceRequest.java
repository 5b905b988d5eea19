/*
 * Pairs a resource id with a requested amount and a need value, both fixed at construction; unlike
 * ProcessResources, need is supplied by the caller, not derived.
 */
package app.model;

import java.io.Serializable;

public class ResourceRequest implements Serializable {
	private String resourceId;
	private int request;
	private int need;

	public ResourceRequest(String resourceId, int request, int need) {
		super();
		this.resourceId = resourceId;
		this.request = request;
		this.need = need;
	}

	public int getNeed() {
		return need;
	}

	public int getRequest() {
		return request;
	}

	public String getResourceId() {
		return resourceId;
	}
	
	@Override
	public String toString() {
		return "ResourcesTO{" +
				"resourceId='" + resourceId + '\'' +
				", request=" + request +
				", need=" + need +
				'}';
	}
}
