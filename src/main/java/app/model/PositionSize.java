/*
 * Pairs a position with a size; Lombok adds getters and there are no setters, so both values are
 * fixed at construction.
 */
package app.model;

import lombok.Getter;

import java.io.Serializable;

@Getter
public class PositionSize implements Serializable {
	private int position;
	private int size;

	public PositionSize(int position, int size) {
		super();
		this.position = position;
		this.size = size;
	}

	@Override
	public String toString() {
		return "PositionSizeTO{" +
				"position=" + position +
				", size=" + size +
				'}';
	}
}
