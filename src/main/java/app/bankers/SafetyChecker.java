package app.bankers;

import app.model.ProcessPhase;
import app.util.VectorUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Checks the safety of a {@link BankersState}.
 */
public class SafetyChecker implements Serializable {

    /**
     * Creates a SafetyChecker instance.
     *
     * @param work       free resources of the system
     * @param allocation currently allocated resources per process
     * @param need       needed resources per process
     * @param finished   flags of the processes that still have to finish
     */
    public SafetyChecker(int[] work, int[][] allocation, int[][] need, boolean[] finished) {
        // work, allocation and need are kept by reference and changed by finishProcess. finished
        // is copied and must be at least as long as allocation.
        this.work = work;
        this.allocation = allocation;
        this.need = need;
        // true means the process has not finished yet, the same meaning as in BankersState.
        this.finish = new boolean[allocation.length];
        for (int i = 0; i < this.finish.length; i++) this.finish[i] = finished[i];

        this.sequence = new ArrayList<>();
        ProcessPhase phase = ProcessPhase.READY;
    }

    /**
     * Assumes that process <code>i</code> was executed completely and all
     * resources aquired by it were released.
     *
     * @param i process index.
     */
    public void finishProcess(int i) {
        // The allocation returns to work and the row is zeroed, so it is never counted twice. work
        // {1} with allocation {3} gives work {4}.
        for (int j = 0; j < work.length; j++) {
            work[j] += allocation[i][j];
            allocation[i][j] = 0;
            need[i][j] = 0;
        }
        finish[i] = false;
        sequence.add(i);

        ProcessPhase phase = ProcessPhase.TERMINATED_PROCESS;
    }

    /**
     * Gets current matrix of allocated resources.
     */
    public int[][] getAllocation() {
        return allocation;
    }

    /**
     * Gets the finish flags of processes.
     */
    public boolean[] getFinish() {
        return finish;
    }

    /**
     * Gets current matrix of needed resources.
     */
    public int[][] getNeed() {
        return need;
    }

    /**
     * Finds a pending process whose needs can be covered by the free resources.
     *
     * @return index of a runnable process OR -1 if there is none.
     */
    public int findRunnableProcess() {
        int index;

        // First fit: the lowest pending index whose need fits in work wins, so the same state
        // always yields the same sequence.
        for (index = 0; index < finish.length; index++) {
            if (finish[index] && VectorUtils.isLessOrEqual(need[index], work)) {

                ProcessPhase phase = ProcessPhase.CALCULATED_NEXT_PROCESS;

                return index;
            }
        }

        ProcessPhase phase = ProcessPhase.FINISHED;

        return -1;
    }

    /**
     * Gets the sequence of safety execution.
     *
     * @return a list of executed processes
     */
    public List<Integer> getSequence() {
        return sequence;
    }

    /**
     * Gets the current state of free resources.
     *
     * @return an array of the resources
     */
    public int[] getWork() {
        return work;
    }

    /**
     * Tells whether all processes were ran.
     *
     * @return true if all processes were finished.
     */
    public boolean allFinished() {
        int index;

        // With zero processes this returns true.
        for (index = 0; index < finish.length; index++) {
            if (finish[index]) {
                return false;
            }
        }

        return true;
    }

    private int[] work;

    private int[][] allocation;

    private int[][] need;

    private boolean[] finish;

    private List<Integer> sequence;
}
