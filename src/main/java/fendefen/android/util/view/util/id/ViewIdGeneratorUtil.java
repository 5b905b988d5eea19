/*
 * Hands out view IDs through one generator, which it gets from ViewIdGeneratorFactory on the first
 * call and keeps in a static field for later calls.
 */
package fendefen.android.util.view.util.id;

public class ViewIdGeneratorUtil {

    private static ViewIdGenerator viewIdGenerator;

    private ViewIdGeneratorUtil() {
    }

    public static int generateViewId() {
        if (viewIdGenerator == null) {
            viewIdGenerator = ViewIdGeneratorFactory.getViewIdGenerator();
        }
        return viewIdGenerator.generateViewId();
    }
}
