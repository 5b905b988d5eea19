package sim.memory;

import app.model.PositionSize;
import app.model.ProcessSize;

import java.util.List;

public class WorstFitAllocator extends ContiguousAllocator {

    /**
     * Create new worst-fit allocator algorithm
     * @param memorySize The amount of memory the machine has
     * @param requests The list of requests. If null than no requests are set.
     */
    public WorstFitAllocator(int memorySize, List<ProcessSize> requests) {
        super(memorySize, requests);
    }

    @Override
    public PositionSize chooseBlock(List<PositionSize> candidates, ProcessSize request) {
        if(request == null)
            return null;
        PositionSize chosen = null;
        for (PositionSize block : candidates) {
            // Strict less-than keeps the earliest of equally large blocks, so the largest fitting
            // block wins. No candidates returns null.
            if(chosen== null || chosen.getSize() < block.getSize())
                chosen = block;         
        }
        return chosen;
    }

}
