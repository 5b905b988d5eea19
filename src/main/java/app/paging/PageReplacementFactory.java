/*
 * Maps an algorithm key, the fully qualified class name of a PageReplacementAlgorithm subclass, to
 * a new simulator instance, an Android display string or a help page. All three methods compare
 * the same key against the same five classes in the same order, so adding an algorithm means
 * extending each chain.
 */
package app.paging;

import android.content.Context;

import app.docs.HelpPage;
import cs.fendefen.osalgorithmsimulator.R;

import java.util.List;

public class PageReplacementFactory {
    /**
     * Only AgingAlgorithm uses bits, as its counter width. An unknown or null type returns null,
     * so callers must check the result.
     */
    public static PageReplacementAlgorithm create(String type, int frames,
                                                  List<String> pages, int bits) {
        // Matching uses Class.getName, so the key must include the package, as in
        // app.paging.FifoAlgorithm.
        if (FifoAlgorithm.class.getName().equals(type)) {
            return new FifoAlgorithm(frames, pages);
        } else if (LruAlgorithm.class.getName().equals(type)) {
            return new LruAlgorithm(frames, pages);
        } else if (SecondChanceAlgorithm.class.getName().equals(type)) {
            return new SecondChanceAlgorithm(frames, pages);
        } else if (NfuAlgorithm.class.getName().equals(type)) {
            return new NfuAlgorithm(frames, pages);
        } else if (AgingAlgorithm.class.getName().equals(type)) {
            return new AgingAlgorithm(frames, pages, bits);
        } else {
            return null;
        }
    }

    /**
     * An unknown or null type falls back to the generic simulation title rather than failing.
     */
    public static String getDisplayName(Context context, String type) {
        if (FifoAlgorithm.class.getName().equals(type)) {
            return context.getString(R.string.page_replacement_algorithm_fifo);
        } else if (LruAlgorithm.class.getName().equals(type)) {
            return context.getString(R.string.page_replacement_algorithm_lru);
        } else if (SecondChanceAlgorithm.class.getName().equals(type)) {
            return context.getString(R.string.page_replacement_algorithm_sec);
        } else if (NfuAlgorithm.class.getName().equals(type)) {
            return context.getString(R.string.page_replacement_algorithm_nfu);
        } else if (AgingAlgorithm.class.getName().equals(type)) {
            return context.getString(R.string.page_replacement_algorithm_aging);
        } else {
            return context.getString(R.string.title_activity_page_replacement_algorithm_simulation);
        }
    }

    /**
     * Unrecognised types fall back to the general page replacement help page.
     */
    public static HelpPage getHelpPage(String type) {
        if (FifoAlgorithm.class.getName().equals(type)) {
            return HelpPage.PAGE_REPLACEMENT_FIFO;
        } else if (LruAlgorithm.class.getName().equals(type)) {
            return HelpPage.PAGE_REPLACEMENT_LRU;
        } else if (SecondChanceAlgorithm.class.getName().equals(type)) {
            return HelpPage.PAGE_REPLACEMENT_SECOND;
        } else if (NfuAlgorithm.class.getName().equals(type)) {
            return HelpPage.PAGE_REPLACEMENT_NFU;
        } else if (AgingAlgorithm.class.getName().equals(type)) {
            return HelpPage.PAGE_REPLACEMENT_AGING;
        } else {
            return HelpPage.PAGE_REPLACEMENT;
        }
    }
}
