/*
 * Simulates Aging replacement: each reference shifts every page's age counter right and sets the
 * top of ageBits bits on the referenced page. A miss evicts the first empty frame, or else the
 * resident page with the lowest age. frameOrder records the load order of frames and breaks age
 * ties in favour of the frame loaded earliest.
 */
package app.paging;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implementation of the Aging page replacement algorithm.
 * This implementation leverages FIFO when there are ties.
 */
public class AgingAlgorithm extends PageReplacementAlgorithm {
	public AgingAlgorithm(int frames, List<String> pages, int bits) {
		super(frames, pages);
		for (String page : pages) ages.put(page, 0);
		frameOrder = new ArrayList<>(frames);
		for (int i = 0; i < frames; i++) this.frameOrder.add(i);
		this.ageBits = bits;
	}

	/**
	 * Picks the victim by scanning frames in index order; on equal ages, the frame that appears
	 * earlier in frameOrder wins. Example: with ages [4,2,2] and frameOrder [2,1,0], frame 1 is
	 * picked first; frame 2 then ties with it and replaces it, being met first in frameOrder.
	 */
	private int findOldestFrame() {
		int min = Integer.MAX_VALUE, pos = 0, frame;

		for (frame = 0; frame < this.frames.length; frame++) {
			if (frames[frame] == null) {
				return frame;
			}

			int age = ages.get(frames[frame]);
			if (age < min) {
				min = age;
				pos = frame;
			} else if (age == min) {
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

	/**
	 * Pads the binary age with leading zeros to ageBits digits, so age 5 with 4 bits shows as
	 * 0101.
	 */
	private String formatAge(int age) {
		StringBuffer ageStr = new StringBuffer(Integer.toBinaryString(age));

		while (ageStr.length() < this.ageBits) {
			ageStr.insert(0, '0');
		}

		return ageStr.toString();
	}

	@Override
	protected void resetPolicyState() {
		ages.clear();
		for (String page : pages) ages.put(page, 0);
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
            return "Aging: (" + formatAge(ages.get(frames[frame])) + ") " + pos;
        } else {
            return "Aging: (" + formatAge(0) + ") " + pos;
        }
	}

	@Override
	public int findFrame(String page) {
		for (int i = 0; i < frames.length; i++) {
			if (page.equals(frames[i])) {
				return i;
			}
		}
		return this.findOldestFrame();
	}

	@Override
	protected void updateState(String page, String replacedPage, int frame,
							   boolean changed) {
		// Every tracked page, resident or not, shifts right once per reference. The referenced
		// page, hit or just loaded, also gains the top bit: with 4 bits, 0100 becomes 0010 + 1000
		// = 1010.
		for (String trackedPage : ages.keySet()) {
			int age = ages.get(trackedPage) >> 1;

			if (page.equals(trackedPage)) {
				age += (1 << (ageBits - 1));
			}

			ages.put(trackedPage, age);
		}

		// Only a load moves the frame to the tail of frameOrder; hits leave the load order
		// unchanged.
		if (changed) {
			for (int i = 0; i < frameOrder.size(); i++) {
				if (frameOrder.get(i) == frame) {
					frameOrder.add(frameOrder.remove(i));
					break;
				}
			}
		}
	}

	protected Map<String, Integer> ages = new HashMap<>();
	protected List<Integer> frameOrder;
	protected int ageBits;
}
