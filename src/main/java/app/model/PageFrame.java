/*
 * Holds a page name and its info. Two frames are equal when their names are both null or equal
 * strings, whatever their info, and hashCode also uses the name alone, so hash-based collections
 * find a frame by name.
 */
package app.model;

import lombok.Getter;

import java.io.Serializable;

@Getter
public class PageFrame implements Serializable {
	private String pageName;
	private String pageInfo;

	public PageFrame(String pageName, String pageInfo) {
		super();
		this.pageName = pageName;
		this.pageInfo = pageInfo;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || !(obj instanceof PageFrame))
			return false;
	    PageFrame other = (PageFrame)obj;
	    // Example: frames ("A","x") and ("A","y") compare equal.
	    return ((pageName == null && other.pageName == null) || (pageName != null && pageName.equals(other.pageName))); 
	}

	/**
	 * Like equals, the hash depends on pageName alone.
	 */
	@Override
	public int hashCode() {
		return pageName == null ? 0 : pageName.hashCode();
	}

	@Override
	public String toString() {
		return "PageFrameTO{" +
				"pageName=" + pageName +
				", pageInfo='" + pageInfo +
				'}';
	}
}
