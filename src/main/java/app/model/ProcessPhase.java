/*
 * Names the phases of a run, from ready through picking and ending processes to finished.
 */
package app.model;

public enum ProcessPhase {
	READY, CALCULATED_NEXT_PROCESS, TERMINATED_PROCESS, FINISHED
}
