package sim.memory;

import app.model.PositionSize;
import app.model.ProcessSize;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * memory has one cell per unit, holding the pid that occupies it or null when free. Requests are
 * served in list order, and nextIndex points at the next one.
 */
public abstract class ContiguousAllocator implements Serializable { 

    protected Integer[] memory;
    protected List<ProcessSize> requests;
    protected int nextIndex;
    
    /**
     * Create new contiguous allocator
     * @param memorySize The amount of memory the machine has
     * @param requests The list of requests. If null than no requests are set.
     */
    public ContiguousAllocator(int memorySize,
            List<ProcessSize> requests) {
        memory = new Integer[memorySize];
        // A null list becomes an empty one, so isFinished is true at once. A given list is stored
        // as is.
        if(requests == null)
            this.requests = new ArrayList<ProcessSize>();
        else this.requests = requests;
    }
    
    /**
     * @return True if every request has been tackled
     */
    public boolean isFinished() {
        return nextIndex >= requests.size();
    }
    
    /**
     * @return The actual request that need to be tackled
     */
    public ProcessSize getCurrentRequest() {
        // Throws once every request has been handled, so callers check isFinished first.
        if(nextIndex >= requests.size())
            throw new IllegalStateException();
        return requests.get(nextIndex);
    }
    
    /**
     * Try to find space for the process and decide in which block allocate it
     * @see #fits(PositionSize, ProcessSize)
     * @return The block where the process was allocated or null if no space was found
     */
    public PositionSize allocate() {
        // check that there is a request to be tackled
        if(nextIndex >= requests.size())
            throw new IllegalStateException();
        // take the actual request
        ProcessSize proc = requests.get(nextIndex);
        // find out the blocks with enough room to fill in
        List<PositionSize> candidates = findCandidates(proc);
        // ask which is the best block (to be extended by subclasses)
        PositionSize chosenBlock = chooseBlock(candidates,proc);
        // A pid already in memory only gets the free block right after its own block, so it grows
        // in place. E.g. pid 3 on cells 0-3 with a new request of size 2 writes cells 4-5, and pid
        // 3 then spans 0-5.
        if (chosenBlock != null) {
            // allocate if found space
            for (int i = 0; i < proc.getSize(); i++) {
                memory[chosenBlock.getPosition() + i] = proc.getPid();
            }
        }
        // point to next request as the actual one was tackled
        nextIndex++;
        // nextIndex has already advanced, so a request with no room counts as handled and is never
        // retried.
        if(proc == null || chosenBlock == null)
            return null;
        // Describes only the cells written for this request, not the whole block the pid now
        // holds.
        return new PositionSize(chosenBlock.getPosition(), proc.getSize());
    }

    /**
     * Finds out the free blocks the memory holds
     * @return A list with all the free blocks
     */
    public List<PositionSize> getFreeBlocks() {
        List<PositionSize> candidates = new ArrayList<PositionSize>();
        // A free run starts at cell 0 or right after an occupied cell, and its length runs to the
        // next occupied cell. E.g. [null,null,1,null] gives (0,2) and (3,1), in ascending
        // position.
        for (int i = 0; i < memory.length; ) {
            // at the beginning of a free block
            if((i==0 || memory[i-1] != null) && memory[i]==null) {
                int length;
                // Find the free block length
                for (length = 0; 
                        i+length < memory.length && memory[i+length]==null ; 
                        length++);
                candidates.add(new PositionSize(i, length));
            }
            i++;
        }
        return candidates;
    }
    
    /**
     * Filters all the free blocks that can hold the process
     * @param request The process that wants allocated space
     * @return The list of free blocks with enough room
     */
    public List<PositionSize> findCandidates(ProcessSize request) {
        // A null request yields no candidates, so chooseBlock receives an empty list.
        if (request == null) {
            return new ArrayList<PositionSize>();
        }

        List<PositionSize> candidates = new ArrayList<PositionSize>();
        // check if the process is already holding a block in memory
        PositionSize blockToReplace = findBlockOf(request.getPid());
        if (blockToReplace != null) {
            // if it's in memory, the only candidate would be the free block
            // adjacent to it
            int next = blockToReplace.getPosition() + blockToReplace.getSize();
            for (PositionSize block : getFreeBlocks()) {
                // if the adjacent block can hold an extended process, it's valid
                if (block.getPosition() == next && fits(block, request)) {
                    candidates.add(block);
                    return candidates;
                }
            }
            // otherwise no space was found
            return candidates;
        } else { 
            // else, find every free block it fits in
            for (PositionSize block : getFreeBlocks()) {
                if (fits(block, request) == true) {
                    candidates.add(block);
                }
            }
        }
        return candidates;
    }

    /**
     * Find the space filled by the process
     * @param pid The process ID
     * @return The block if the pid was found or null otherwise
     */
    public PositionSize findBlockOf(int pid) {
        // Only the first contiguous run of pid is reported. Later cells with the same pid are not
        // counted.
        int pos = -1;
        int size = 0;
        for (int i = 0; i < memory.length; i++) {
            if (memory[i] != null && memory[i] == pid) {
                if(pos == -1) {
                    pos = i;
                    size ++;
                } else {
                    size ++;
                }
            } else if(pos != -1){ 
                // end of the block held by the process
                return new PositionSize(pos,size);
            }
        }
        if (pos == -1) { // not found block associated
            return null;
        }
        return new PositionSize(pos,size);
    }

    /**
     * @param pid The process ID
     * @return The process that has the id or null if it was not found
     */
    public ProcessSize findRequest(Integer pid) {
        // Returns the first match in list order.
        if(pid == null)
            return null;
        
        for(ProcessSize e: getRequests()){
            if (pid == e.getPid())
                return e;
        }
        return null;
    }

    /**
     * @return The list of requests
     */
    public List<ProcessSize> getRequests() {
        return requests;
    }

    /**
     * @return The memory array where each cell points which process occupies it
     */
    public Integer[] getMemory() {
        return memory;
    }
    
    /**
     * Frees the block the position points to
     * @param pos The position to refer to
     */
    public void freeBlock(int pos) {
        // Clears every cell holding the pid found at pos across all of memory, not just the run
        // containing pos. A free pos does nothing.
        Integer pid = memory[pos];
        if (pid != null) {
            for (int i = 0; i < memory.length; i++) {
                if (memory[i] != null && memory[i].intValue() == pid.intValue()) {
                    memory[i] = null;
                }
            }
        }
    }
    
    /**
     * Reset the state of the allocator
     */
    public void reset() {
        // Rewinds to the first request with memory empty. The request list itself is kept.
        for (int i = 0; i < memory.length; i++) {
            memory[i ] = null;
        }
        nextIndex = 0;  
    }
    
    /**
     * Finds out if the block is big enough for the request
     * @param block The space block found
     * @param request The process that request the space
     * @return True if the space match the request, false otherwise
     */
    public boolean fits(PositionSize block, ProcessSize request) {
        // Equal sizes count as a fit, so a block exactly as large as the request is a candidate.
        return block.getSize() >= request.getSize();
    }

    /**
     * Override this function to decide which block it would be used for
     * the current request. All the candidates will fit in the memory 
     * location.
     * @param candidates List of candidates for the current chosen process
     * @param request The actual process
     * @return The chosen block
     */
    public abstract PositionSize chooseBlock(List<PositionSize> candidates,ProcessSize request);
    
}
