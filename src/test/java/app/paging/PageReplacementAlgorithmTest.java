/*
 * Checks the paging replacement algorithms against one shared reference string. Each algorithm is
 * run to the end, and its fault count plus every frame's page and description are compared as one
 * string. Further tests pin down the hit ratio and reset, second chance moving a passed-over frame
 * to the tail, and NFU's description of an empty frame. The last test checks that PageFrame
 * equality ignores the description.
 */
package app.paging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.model.PageFrame;

public class PageReplacementAlgorithmTest {

    /**
     * Splits on single spaces and copies into an ArrayList, because Arrays.asList alone gives a
     * fixed-size list.
     */
    private static List<String> pages(String references) {
        return new ArrayList<>(Arrays.asList(references.split(" ")));
    }

    /**
     * Twelve references to five distinct pages.
     */
    private static final String SAMPLE = "a b c d a b e a b c d e";

    // Runs every reference and gives "faults: frame [description] ..."
    private static String run(PageReplacementAlgorithm algorithm) {
        while (!algorithm.isFinished()) {
            algorithm.referencePage();
        }
        // For example "9: e [(1)] c [(2)] d [(3)]" means 9 faults, then each frame's page and
        // describeFrame text in frame order.
        StringBuilder result = new StringBuilder(algorithm.getPageFaults() + ":");
        for (int i = 0; i < algorithm.getFrames().length; i++) {
            result.append(" ").append(algorithm.getFrames()[i]).append(" [").append(algorithm.describeFrame(i)).append("]");
        }
        return result.toString();
    }

    @Test
    public void sampleFaultsAndFramesOfEveryAlgorithm() {
        // FIFO shows Belady's anomaly; second chance loads a page with its bit clear.
        assertEquals("9: e [(1)] c [(2)] d [(3)]", run(new FifoAlgorithm(3, pages(SAMPLE))));
        assertEquals("10: d [(3)] e [(4)] b [(1)] c [(2)]", run(new FifoAlgorithm(4, pages(SAMPLE))));
        assertEquals("10: c [(1)] d [(2)] e [(3)]", run(new LruAlgorithm(3, pages(SAMPLE))));
        assertEquals("8: e [(4)] b [(1)] d [(3)] c [(2)]", run(new LruAlgorithm(4, pages(SAMPLE))));
        assertEquals("10: c [(1)] d [(2)] e [(3)]", run(new SecondChanceAlgorithm(3, pages(SAMPLE))));
        assertEquals("8: a [(1)] b [(2)] d [(3)] e [(4)]", run(new SecondChanceAlgorithm(4, pages(SAMPLE))));
        assertEquals("10: e [NFU: (0) FIFO: (3)] a [NFU: (1) FIFO: (1)] b [NFU: (1) FIFO: (2)]", run(new NfuAlgorithm(3, pages(SAMPLE))));
        // a was loaded at the 1st reference, was never evicted and was hit at the 5th and 8th, so
        // its count of 2 shows that a load starts the count at 0.
        assertEquals("8: a [NFU: (2) FIFO: (1)] b [NFU: (2) FIFO: (2)] d [NFU: (0) FIFO: (3)] e [NFU: (0) FIFO: (4)]", run(new NfuAlgorithm(4, pages(SAMPLE))));
        // A loaded page gets the top bit too, so aging keeps the recently used c, d and e.
        assertEquals("10: c [Aging: (0010) FIFO: (1)] d [Aging: (0100) FIFO: (2)] e [Aging: (1000) FIFO: (3)]", run(new AgingAlgorithm(3, pages(SAMPLE), 4)));
        assertEquals("8: e [Aging: (1000) FIFO: (4)] b [Aging: (0001) FIFO: (1)] d [Aging: (0100) FIFO: (3)] c [Aging: (0010) FIFO: (2)]", run(new AgingAlgorithm(4, pages(SAMPLE), 4)));
    }

    @Test
    public void hitRatioCountsHitsOverReferences() {
        PageReplacementAlgorithm fifo = new FifoAlgorithm(3, pages(SAMPLE));
        assertEquals(0, fifo.getHitRatio(), 0);
        run(fifo);
        // 12 references minus 9 faults leave 3 hits, and 3 / 12 = 0.25.
        assertEquals(0.25, fifo.getHitRatio(), 1e-6);

        // reset makes the same object reusable: the faults go back to zero and the current page
        // back to the first reference.
        fifo.reset();
        assertEquals(0, fifo.getPageFaults());
        assertEquals("a", fifo.getCurrentPage());
    }

    @Test
    public void secondChanceMovesAPassedOverFrameToTheTail() {
        // a gets its bit at the 4th reference; the 5th passes over it (a to the tail) and
        // evicts d, the 6th evicts e, so the 7th evicts c and not a.
        SecondChanceAlgorithm algorithm = new SecondChanceAlgorithm(3, pages("d a e a c d e c d c b a"));
        // Stops after the 7th reference, mid-run, to look at the frame order.
        for (int i = 0; i < 7; i++) {
            algorithm.referencePage();
        }
        assertEquals(Arrays.asList("e", "a", "d"), Arrays.asList(algorithm.getFrames()));
        // run continues from the 8th reference rather than restarting; 9 is the fault total over
        // all 12.
        assertEquals("9: b [(1)] c [(2)] a [(3)]", run(algorithm));
    }

    @Test
    public void nfuDescribesAnEmptyFrameAsNfu() {
        NfuAlgorithm algorithm = new NfuAlgorithm(3, pages(SAMPLE));
        algorithm.referencePage();
        // After one reference only frame 0 holds a page, yet frame 1 is still described in the NFU
        // layout rather than left blank.
        assertEquals("NFU: (0) FIFO: (1)", algorithm.describeFrame(1));
    }

    @Test
    public void framesWithTheSamePageNameAreOneHashKey() {
        // Equality and hashing follow the page name only: the two a frames with different
        // descriptions become one entry, and the null name is its own key, giving 2.
        Set<PageFrame> frames = new HashSet<>(Arrays.asList(new PageFrame("a", "(1)"), new PageFrame("a", "(2)"), new PageFrame(null, "(3)")));
        assertEquals(2, frames.size());
        assertTrue(frames.contains(new PageFrame("a", "")));
    }
}
