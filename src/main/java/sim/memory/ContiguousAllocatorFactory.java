package sim.memory;

import app.model.ProcessSize;

import java.util.List;

public class ContiguousAllocatorFactory {
    /**
     * @param allocatorName The name of the allocator to create
     * @param memorySize The size of the main storage
     * @param processes The process that will use the allocator
     * @return The contiguous allocator chosen at creation
     */
    public static ContiguousAllocator createAllocator(String allocatorName,
            int memorySize, List<ProcessSize> processes) {
        // Matching uses fully qualified class names, as the option classes store them. Any other
        // name, including null, returns null.
        if(FirstFitAllocator.class.getName().equals(allocatorName)){
            return new FirstFitAllocator(memorySize,processes);
        } else if(BestFitAllocator.class.getName().equals(allocatorName)){
            return new BestFitAllocator(memorySize,processes);
        } else if(WorstFitAllocator.class.getName().equals(allocatorName)){
            return new WorstFitAllocator(memorySize,processes);
        } else {
            return null;
        }
    }
}
