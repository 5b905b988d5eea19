/*
 * Builds the menu of contiguous memory allocation choices, pairing each allocator's class name
 * with a localized label; ContiguousAllocatorFactory.createAllocator accepts exactly these class
 * names.
 */
package app.algorithms;

import android.content.Context;

import sim.memory.BestFitAllocator;
import sim.memory.FirstFitAllocator;
import sim.memory.WorstFitAllocator;

import cs.fendefen.osalgorithmsimulator.R;

public class ContiguousAlgorithms {
    
    public static MemoryAlgorithmOption[] getAlgorithms(Context context) {
        String[] algorithmNames = context.getResources().getStringArray(
                R.array.contiguous_memory_allocation_algorithm);
        // Labels are read by position, so the string array needs at least three entries ordered
        // first, best, worst fit.
        return new MemoryAlgorithmOption[] {
                new MemoryAlgorithmOption(FirstFitAllocator.class.getName(), algorithmNames[0]),
                new MemoryAlgorithmOption(BestFitAllocator.class.getName(), algorithmNames[1]),
                new MemoryAlgorithmOption(WorstFitAllocator.class.getName(), algorithmNames[2]) };
    }

}
