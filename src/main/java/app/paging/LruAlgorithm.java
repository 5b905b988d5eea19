/*
 * Simulates LRU replacement with a list of frame indices ordered from least to most recently used.
 * A hit moves its frame to the tail; a miss evicts the head, and rotating it to the tail marks the
 * newly loaded page as most recent.
 */
package app.paging;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of the Least-Recently-Used (LRU) page replacement algorithm.
 */
public class LruAlgorithm extends PageReplacementAlgorithm {
    public LruAlgorithm(int frames, List<String> pages) {
        super(frames, pages);
        recency = new ArrayList<>(frames);
        for (int i = 0; i < frames; i++) this.recency.add(i);
    }

    @Override
    protected void resetPolicyState() {
        this.recency.clear();
        for (int i = 0; i < super.frames.length; i++) this.recency.add(i);
    }

    @Override
    public String describeFrame(int frame) {
        String pos = "";

        for (int index = 0; index < recency.size(); index++) {
            int current = recency.get(index);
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
        // Still-empty frames stay at the head, since only loaded frames ever move to the tail.
        return recency.get(0);
    }

    @Override
    protected void updateState(String page, String replacedPage, int frame,
                               boolean changed) {
        // Example: recency [0,1,2] and a hit on frame 0 gives [1,2,0], so the next miss evicts
        // frame 1.
        if (!changed) {
            for (int i = 0; i < recency.size(); i++) {
                if (recency.get(i) == frame) {
                    recency.add(recency.remove(i));
                }
            }
        } else {
            recency.add(recency.remove(0));
        }
    }

    protected List<Integer> recency;
}
