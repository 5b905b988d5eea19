/*
 * Sets red on a plain view, which starts with no background, and checks that the background
 * becomes a ColorDrawable of that colour; the cast fails the test if any other drawable type is
 * used.
 */
package fendefen.android.util.view.util.background;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BackgroundSetterUtilTest {

    @Test
    public void colourAppliesToAViewWithoutBackground() {
        View view = new View(RuntimeEnvironment.getApplication());
        BackgroundSetterUtil.setBackgroundColor(view, Color.RED);
        assertEquals(Color.RED, ((ColorDrawable) view.getBackground()).getColor());
    }
}
