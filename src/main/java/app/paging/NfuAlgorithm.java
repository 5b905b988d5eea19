/*
 * Simulates NFU replacement: each page has a counter that rises by one on every hit. A miss evicts
 * the first empty frame, or else the resident page with the lowest counter. frameOrder keeps
 * frames in load order and breaks counter ties in favour of the frame loaded earliest.
 */
package app.paging;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementation of the Not-Frequently Used (NFU) page replacement algorithm.
 * This implementation leverages FIFO when there are ties.
 */
public class NfuAlgorithm extends PageReplacementAlgorithm {
	public NfuAlgorithm(int frames, List<String> pages) {
		super(frames, pages);
		for (String page : pages) counters.put(page, 0);
		frameOrder = new ArrayList<>(frames);
		for (int i = 0; i < frames; i++) this.frameOrder.add(i);
	}

	/**
	 * Same selection as the scan in AgingAlgorithm, using counters: with counters [1,0,0] and
	 * frameOrder [2,1,0], frame 1 is chosen first and is then replaced by frame 2, which appears
	 * earlier in frameOrder.
	 */
	private int findLowestCounterFrame() {
		int min = Integer.MAX_VALUE, pos = 0, frame;

		for (frame = 0; frame < this.frames.length; frame++) {
			if (frames[frame] == null) {
				return frame;
			}

			int counter = counters.get(frames[frame]);
			if (counter < min) {
				min = counter;
				pos = frame;
			} else if (counter == min) {
				for (int i = 0; i < frameOrder.size(); i++) {
					if (frameOrder.get(i) == pos) {
						break;
					}

					if (frameOrder.get(i) == frame) {
						pos = frame;
						break;
					}
				}
			}
		}

		return pos;
	}

	@Override
	protected void resetPolicyState() {
		counters.clear();
		for (String page : pages) counters.put(page, 0);
		frameOrder.clear();
		for (int i = 0; i < frames.length; i++) frameOrder.add(i);
	}

	@Override
	public String describeFrame(int frame) {
		String pos = "";

		for (int i = 0; i < frameOrder.size(); i++) {
			if (frameOrder.get(i) == frame) {
				pos = "FIFO: (" + String.valueOf(i + 1) + ")";
				break;
			}
		}

        if(frames[frame] != null) {
            return "NFU: (" + counters.get(frames[frame]).toString() + ") " + pos;
        } else {
            return "NFU: (0) " + pos;
        }
	}

	@Override
	public int findFrame(String page) {
		for (int i = 0; i < frames.length; i++) {
			if (page.equals(frames[i])) {
				return i;
			}
		}
		return this.findLowestCounterFrame();
	}

	@Override
	protected void updateState(String page, String replacedPage, int frame,
							   boolean changed) {
		if (changed) {
			for (int i = 0; i < frameOrder.size(); i++) {
				if (frameOrder.get(i) == frame) {
					frameOrder.add(frameOrder.remove(i));
					break;
				}
			}
		} else {
			// Loads do not count. Counters are keyed by page and are only reset in
			// resetPolicyState, so a page that is evicted and loaded again keeps its earlier
			// count.
			counters.put(page, counters.get(page) + 1);
		}
	}

	protected Map<String, Integer> counters = new HashMap<>();
	protected List<Integer> frameOrder;
}
