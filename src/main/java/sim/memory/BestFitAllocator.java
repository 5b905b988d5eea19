package sim.memory;

import app.model.PositionSize;
import app.model.ProcessSize;

import java.util.List;

public class BestFitAllocator extends ContiguousAllocator {
    
    /**
     * Create new best-fit allocator algorithm
     * @param memorySize The amount of memory the machine has
     * @param requests The list of requests. If null than no requests are set.
     */
    public BestFitAllocator(int memorySize, List<ProcessSize> requests) {
        super(memorySize, requests);
    }

    @Override
    public PositionSize chooseBlock(List<PositionSize> candidates,ProcessSize currentRequest) {
        if(currentRequest == null)
            return null;
        PositionSize chosen = null;
        for (PositionSize block : candidates) {
            // Every candidate already fits, so the smallest one wins. Strict greater-than keeps
            // the earliest block on ties, and an empty list returns null.
            if(chosen== null || chosen.getSize() > block.getSize())
                chosen = block;         
        }
        return chosen;
    }
    
}
