/*
 * Component with two visual states, numbered 0 and 1, that callers switch between.
 */
package fendefen.android.util.view.twostate;

public interface TwoStateComponent {
    int getState();
    void toState0();
    void toState1();
}
