package app.paging;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of the Second-Chance page replacement algorithm.
 * This implementation leverages FIFO as the default replacement algorithm.
 */
public class SecondChanceAlgorithm extends PageReplacementAlgorithm {
	public SecondChanceAlgorithm(int frames, List<String> pages) {
		super(frames, pages);
		queue = new ArrayList<>(frames);
		for (int i = 0; i < frames; i++) queue.add(i);
		// A set bit means the frame was hit since the queue last passed over it.
		referenceBits = new boolean[frames];
		for (int i = 0; i < frames; i++) referenceBits[i] = false;
	}

	@Override
	protected void resetPolicyState() {
		queue.clear();
		for (int i = 0; i < super.frames.length; i++) queue.add(i);
		for (int i = 0; i < super.frames.length; i++) referenceBits[i] = false;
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

		if (referenceBits[frame]) {
			pos = "(s) " + pos;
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
		// The victim is the first frame in queue order with a clear bit. If every bit is set, the
		// head is chosen.
		for (int i = 0; i < queue.size(); i++) {
			int current = queue.get(i);
			if (!referenceBits[current]) {
				return current;
			}
		}
		return queue.get(0);
	}

	@Override
	protected void updateState(String page, String replacedPage, int frame, boolean changed) {
		if (changed) {
			// Frames ahead of the victim lose their bit and move to the tail (their second
			// chance). The victim, now at the head, moves to the tail too, matching findFrame's
			// choice.
			while (referenceBits[queue.get(0)]) {
				referenceBits[queue.get(0)] = false;
				queue.add(queue.remove(0));
			}
			queue.add(queue.remove(0));
		} else {
			// A hit sets the bit without moving the frame in the queue.
			referenceBits[frame] = true;
		}
	}

	protected List<Integer> queue;
	protected boolean[] referenceBits;
}
