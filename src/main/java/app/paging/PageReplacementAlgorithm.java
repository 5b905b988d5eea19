package app.paging;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Page replacement algorithm.
 * <p>
 * The objective of this class is to simulate the referencing of a page
 * with a one-page at a time leveraged approach.
 */
public abstract class PageReplacementAlgorithm implements Serializable {
    /**
     * Frames start as nulls, meaning empty. A null pages list becomes an empty list, so isFinished
     * is true at once. A non-null list is kept by reference.
     */
    public PageReplacementAlgorithm(int frames, List<String> pages) {
        this.frames = new String[frames];
        if (pages == null) {
            this.pages = new ArrayList<>();
        } else {
            this.pages = pages;
        }
        this.position = 0;
        this.hits = 0;
    }

    /**
     * Finds which frame would be swapped according to the current state
     * <p>
     * (does not change the state)
     */
    public int selectFrame() {
        return findFrame(getCurrentPage());
    }

    /**
     * Calculates the hits ratios of each memory reference.
     */
    public float getHitRatio() {
        // Hits over the references made so far: hits 3 at position 12 gives 0.25. Before the
        // first reference the ratio is 0.
        return position == 0 ? 0 : hits * 1.0F / position;
    }

    /**
     * Gets the number of references so far that did not find their page in a frame.
     */
    public int getPageFaults() {
        return position - hits;
    }

    /**
     * Gets the current state of frames.
     */
    public String[] getFrames() {
        return frames;
    }

    /**
     * Gets a description of the status of the frame in relation to reference
     * and use of the pages.
     * <p>
     * For instance, '(2)' on a frame for FIFO means that the frame is second
     * in the eviction queue.
     */
    public abstract String describeFrame(int frame);

    /**
     * Tells if the execution of the simulation is finished.
     * <p>
     *
     * @return if all pages have been referenced it returns <code>true</code>
     */
    public boolean isFinished() {
        return position >= pages.size();
    }

    /**
     * Tells if page is not in a frame.
     *
     * @param page string representation of the page to find.
     * @return <code>true</code> if the page is not in a frame OR the page
     * couldn't be found.
     */
    public boolean isPageMissing(String page) {
        // page must not be null. Empty frames never match, since equals is called on page.
        int i;

        for (i = 0; i < frames.length; i++) {
            if (page.equals(frames[i])) {
                return false;
            }
        }

        return true;
    }

    /**
     * Swaps the page in/out depending if it was already in memory.
     * <p>
     * This method will change the state and reference, thus selectFrame and
     * isPageMissing might return different frames than before.
     * <p>
     * The strategy is implemented using findFrame, updateState and ++hits.
     */
    public void referencePage() {
        String page = getCurrentPage();
        boolean replacing = isPageMissing(page);
        // findFrame runs before frames change, so the policy sees the frames as they were before
        // this reference.
        int index = findFrame(page);

        if (replacing) {
            // For a frame that was still empty, the replaced page passed on is null.
            String old = frames[index];
            frames[index] = page;
            updateState(page, old, index, true);
        } else {
            // hits counts each reference that finds its page already in a frame.
            hits++;
            // On a hit, the page is passed as its own replaced page.
            updateState(page, page, index, false);
        }

        // position advances after updateState, so getCurrentPage during updateState still returns
        // this reference.
        position++;
    }

    /**
     * Gets the current page to be referenced.
     */
    public String getCurrentPage() {
        // Throws once every page has been referenced, so check isFinished first. selectFrame
        // throws the same way.
        if (position >= pages.size()) {
            throw new IllegalStateException();
        }

        return pages.get(position);
    }

    /**
     * Resets the state of the simulator.
     */
    public void reset() {
        // The frame count and pages are kept. The policy reset runs after frames is replaced, so
        // subclasses size their state from the new array.
        this.frames = new String[frames.length];
        this.position = 0;
        this.hits = 0;

        resetPolicyState();
    }

    /**
     * Resets state of the implementation of the algorithm.
     */
    protected abstract void resetPolicyState();

    /**
     * Tells index of a frame to be changed out.
     * <p>
     * If the <code>page</code> is already in memory, the index of its frame
     * is returned.
     *
     * @param page (could be in a frame or not)
     */
    public abstract int findFrame(String page);

    /**
     * Once the page has been replaced (or not if it was already in memory)
     * this method is invoked, most likely by {@link #referencePage()}, to
     * update the policies
     *
     * @param page         the page that was referenced
     * @param replacedPage the page previously held by the frame
     * @param frame        index of the frame that holds the page
     * @param changed      if <code>true</code>, the page is not in memory and thus
     *                     it has changed
     */
    protected abstract void updateState(String page, String replacedPage, int frame,
                                        boolean changed);

    protected int position;
    protected int hits;
    protected String[] frames;
    protected List<String> pages;
}
