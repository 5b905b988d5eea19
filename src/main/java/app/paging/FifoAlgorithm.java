/*
 * Simulates FIFO replacement with a queue of frame indices whose head is the next victim. A miss
 * always takes the head, so rotating the head to the tail on each load keeps the queue in load
 * order. The initial 0..n-1 order fills empty frames by index.
 */
package app.paging;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of the First-In First-Out (FIFO) page replacement algorithm.
 */
public class FifoAlgorithm extends PageReplacementAlgorithm {
	public FifoAlgorithm(int frames, List<String> pages) {
		super(frames, pages);
		queue = new ArrayList<>(frames);
		for (int i = 0; i < frames; i++) queue.add(i);
	}

	@Override
	protected void resetPolicyState() {
		queue.clear();
		for (int i = 0; i < super.frames.length; i++) queue.add(i);
	}

	@Override
	public String describeFrame(int frame) {
		String pos = "";

		for (int index = 0; index < queue.size(); index++) {
			int current = queue.get(index);
			if (current == frame) {
				pos = "(" + String.valueOf(index + 1) + ")";
				break;
			}
		}

		return pos;
	}

	@Override
	public int findFrame(String page) {
		for (int i = 0; i < frames.length; i++) {
			if (page.equals(frames[i])) {
				return i;
			}
		}
		// On a miss, the victim is the head, which holds the frame loaded longest ago.
		return queue.get(0);
	}

	@Override
	protected void updateState(String page, String replacedPage, int frame, boolean changed) {
		if (changed) {
			queue.add(queue.remove(0));
		}
	}

	protected List<Integer> queue;
}
