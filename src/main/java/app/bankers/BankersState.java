package app.bankers;

import app.model.AllocationState;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Represents a state in the Banker's Algorithm.
 *
 * @see AllocationState
 */
public class BankersState implements Serializable {
    /**
     * Arrays total, max and allocate are kept by reference, not copied, and later calls change max
     * and allocate in place. Each row of max and allocate needs at least total.length entries.
     */
    public BankersState(int[] total, int[][] max, int[][] allocate) {
        this.total = total;
        this.available = Arrays.copyOf(total, total.length);

        // A true flag marks a process that is still pending. releaseProcess clears it, and
        // SafetyChecker keeps the same meaning.
        this.finished = new boolean[max.length];
        for (int i = 0; i < max.length; i++) this.finished[i] = true;

        this.max = max;
        this.allocation = allocate;
        // need is max minus allocation for each cell. available ends as total minus every column
        // sum: total {10} with allocations {3} and {4} leaves available {3}.
        this.need = new int[max.length][available.length];
        for (int i = 0; i < max.length; i++) {
            for (int j = 0; j < available.length; j++) {
                this.need[i][j] = max[i][j] - allocate[i][j];
                available[j] -= allocate[i][j];
            }
        }

        // A value of -1 with a null request means no request is pending.
        this.requestingProcess = -1;
        this.request = null;
        this.state = AllocationState.READY;
    }

    /**
     * Checks if the current request is valid.
     * <p>
     * A request is valid when it does not exceed the remaining need of the
     * requesting process, so the simulator can then try to determine whether
     * the request would leave the state unsafe.
     *
     * @return the validity of the current request
     */
    public boolean validateRequest() {
        // submitRequest must run first; with requestingProcess at -1 the row lookup throws. Only
        // need is compared here, not available.
        for (int i = 0; i < need[requestingProcess].length; i++) {
            if (request[i] > need[requestingProcess][i]) {
                state = AllocationState.READY;
                return false;
            }
        }

        state = AllocationState.SIMULATING_ALLOCATION_REQUEST;
        return true;
    }

    /**
     * Assigns the current request.
     * <p>
     * After the request has been granted, the resources should be allocated
     * to the requesting process and the information of the state should be updated
     * to reflect the current state.
     */
    public void commitRequest() {
        // Update available resources
        for (int i = 0; i < available.length; i++) {
            // Nothing is checked here, so commit only a validated request that passed the safety
            // check.
            available[i] -= request[i];
        }

        // Update allocated resources
        for (int i = 0; i < allocation[requestingProcess].length; i++) {
            allocation[requestingProcess][i] += request[i];
        }

        // Update process' needs
        for (int i = 0; i < need[requestingProcess].length; i++) {
            need[requestingProcess][i] -= request[i];
        }

        // After this, a second commit without a new submitRequest throws on the null request.
        requestingProcess = -1;
        request = null;

        state = AllocationState.READY;
    }

    /**
     * Gets the finished flag of each task.
     */
    public boolean[] getFinished() {
        return finished;
    }

    /**
     * Gets the current state of assigned resources.
     *
     * @return matrix of resources allocated per process.
     */
    public int[][] getAllocation() {
        return allocation;
    }

    /**
     * Gets the current vector of available resources.
     */
    public int[] getAvailable() {
        return available;
    }

    /**
     * Gets the maximum amount of resources a process might need.
     */
    public int[][] getMax() {
        return max;
    }

    /**
     * Gets the additional amount of resources each process might need.
     */
    public int[][] getNeed() {
        return need;
    }

    /**
     * Gets the current process' index that is requesting resources.
     *
     * @return an index of a process or -1 if there is no requesting process
     */
    public int getRequestingProcess() {
        return requestingProcess;
    }

    /**
     * Gets the simulator's state.
     */
    public AllocationState getState() {
        return state;
    }

    /**
     * Gets the current vector of total resources.
     */
    public int[] getTotal() {
        return total;
    }

    /**
     * Terminates a process and de-allocates its acquired resources
     *
     * @param i process index
     */
    public void releaseProcess(int i) {
        // The row's allocation returns to available before max and allocation are zeroed. need is
        // left as it was.
        for (int j = 0; j < total.length; j++) {
            available[j] += allocation[i][j];
            max[i][j] = 0;
            allocation[i][j] = 0;
            finished[i] = false;
        }
    }

    /**
     * Resets the current requestingProcess and request attributes.
     */
    public void clearRequest() {
        this.requestingProcess = -1;
        this.request = null;

        state = AllocationState.READY;
    }

    /**
     * Creates a {@link SafetyChecker} instance based on the current state of the
     * system, finished list and requesting process.
     */
    public SafetyChecker createSafetyChecker() {
        // The trial state is built on fresh arrays, so the live state stays untouched during the
        // safety check. work is available minus request: available {3} with request {2} gives work
        // {1}.
        int[] work = new int[available.length];
        int[][] allocation = new int[this.allocation.length][available.length];
        int[][] need = new int[this.need.length][available.length];
        // This copy keeps the checker's finishProcess from changing this state's flags.
        boolean[] finished = Arrays.copyOf(this.finished, this.finished.length);

        for (int i = 0; i < available.length; i++) {
            work[i] = available[i] - request[i];
        }

        for (int i = 0; i < allocation.length; i++) {
            for (int j = 0; j < allocation[requestingProcess].length; j++) {
                if (i == requestingProcess) {
                    allocation[i][j] = this.allocation[i][j] + request[j];
                } else {
                    allocation[i][j] = this.allocation[i][j];
                }
            }
        }

        for (int i = 0; i < need.length; i++) {
            for (int j = 0; j < need[requestingProcess].length; j++) {
                if (i == requestingProcess) {
                    need[i][j] = this.need[i][j] - request[j];
                } else {
                    need[i][j] = this.need[i][j];
                }
            }
        }

        // State changes here even though only copies are built.
        state = AllocationState.CHECKING_SAFE_STATE;

        return new SafetyChecker(work, allocation, need, finished);
    }

    /**
     * Submits a request to be processed
     *
     * @param i       index of the process requesting for resources
     * @param request resources requested
     */
    public void submitRequest(int i, int[] request) {
        // The request array is kept by reference, so later changes by the caller alter what is
        // validated and committed.
        this.requestingProcess = i;
        this.request = request;

        this.state = AllocationState.RECEIVED_ALLOCATION_REQUEST;
    }

    // Resources
    // --------------------------------------------------------------------------------
    private int[] total;
    private int[] available;

    // Processes
    // --------------------------------------------------------------------------------
    private boolean[] finished;
    private int[][] max;
    private int[][] allocation;
    private int[][] need;

    // Simulation
    // --------------------------------------------------------------------------------
    private int requestingProcess;
    private int[] request;

    // State
    private AllocationState state;


}
