/*
 * Lists the page replacement choices and finds a class name's position in that list. Each option
 * pairs a paging algorithm's class name with the label at the same index of a resource string
 * array.
 */
package app.algorithms;

import android.content.Context;

import app.paging.AgingAlgorithm;
import app.paging.FifoAlgorithm;
import app.paging.LruAlgorithm;
import app.paging.NfuAlgorithm;
import app.paging.SecondChanceAlgorithm;

import cs.fendefen.osalgorithmsimulator.R;

public class PageReplacementAlgorithms {

	public static PageAlgorithmOption[] getAlgorithms(Context context) {
        String[] algorithmNames = context.getResources().getStringArray(
                R.array.page_replacement_algorithm);
        // Labels are read by position, so the array needs at least five entries in FIFO, LRU,
        // second chance, NFU, aging order.
        return new PageAlgorithmOption[] {
                new PageAlgorithmOption(FifoAlgorithm.class.getName(), algorithmNames[0]),
                new PageAlgorithmOption(LruAlgorithm.class.getName(), algorithmNames[1]),
                new PageAlgorithmOption(SecondChanceAlgorithm.class.getName(), algorithmNames[2]),
        		new PageAlgorithmOption(NfuAlgorithm.class.getName(), algorithmNames[3]),
        		new PageAlgorithmOption(AgingAlgorithm.class.getName(), algorithmNames[4])};
	}
	
	/**
	 * Builds a fresh list each call; returns -1 for a null or unmatched class name.
	 */
	public static int indexOf(String className, Context context) {
        if(className == null)
            return -1;
        PageAlgorithmOption[] algorithms = PageReplacementAlgorithms.getAlgorithms(context);
        for (int i = 0; i < algorithms.length; i++) {
            if (algorithms[i].getClassName().equals(className))
                return i;
        }
        return -1;
    }
}
