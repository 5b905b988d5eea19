/*
 * Names the stages an allocation request passes through, ending with a safe-state check.
 */
package app.model;

public enum AllocationState {
	READY, RECEIVED_ALLOCATION_REQUEST, SIMULATING_ALLOCATION_REQUEST, CHECKING_SAFE_STATE
}
