/*
 * States a process moves through, from NOT_BORN to DEAD.
 */
package app.model;

import java.io.Serializable;

public enum ProcessStatus implements Serializable {
	DEAD, EXECUTING, NOT_BORN, READY, WAITING
}
