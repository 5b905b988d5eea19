/*
 * Holds one page replacement choice: the algorithm's class name used as a key, and a label that
 * toString returns for display.
 */
package app.algorithms;

import java.io.Serializable;

public class PageAlgorithmOption implements Serializable {

    private String className;
    private String label;

    public PageAlgorithmOption(String name, String label) {
        this.className = name;
        this.label = label;
    }

    public String getClassName() {
        return this.className;
    }

    @Override
    public String toString() {
        return this.label;
    }

}
