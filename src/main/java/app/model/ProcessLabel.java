package app.model;

import lombok.Getter;

import java.io.Serializable;

@Getter
public class ProcessLabel implements Serializable {
	private String name;
	private String first;
	private String second;

	public ProcessLabel(String name, String first, String second) {
		super();
		this.name = name;
		this.first = first;
		this.second = second;
	}

	/**
	 * Compares exact string content; a null first or second throws NullPointerException.
	 */
	public boolean valuesMatch() {
		return first.compareTo(second) == 0;
	}
}
