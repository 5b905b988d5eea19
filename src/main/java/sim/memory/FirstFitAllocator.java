package sim.memory;

import app.model.PositionSize;
import app.model.ProcessSize;

import java.util.List;

public class FirstFitAllocator extends ContiguousAllocator {

    /**
     * Create new first-fit allocator algorithm
     * @param memorySize The amount of memory the machine has
     * @param requests The list of requests. If null than no requests are set.
     */
    public FirstFitAllocator(int memorySize, List<ProcessSize> requests) {
        super(memorySize, requests);
    }

    /**
     * Candidates arrive in ascending position order from getFreeBlocks, so the first one is the
     * lowest-addressed block that fits. An empty list gives null.
     */
    @Override
    public PositionSize chooseBlock(
            List<PositionSize> candidates, ProcessSize request) {        
        // With First-Fit method we choose the first space it is placed 
        if(request != null && candidates.size() != 0)
            return candidates.get(0);
        return null;
    }

}
