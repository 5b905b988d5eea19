/*
 * Builds a dialog title from text only and checks that its text size equals the resource dimension
 * in pixels.
 */
package fendefen.android.util.view.util.dialog;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import fendefen.android.util.R;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest {

    @Test
    @Config(qualifiers = "xxhdpi")
    public void textOnlyTitleHasTheTitleSize() {
        Context context = RuntimeEnvironment.getApplication();
        TextView title = DialogUtil.generateTitleView(context, "Title");
        assertEquals(context.getResources().getDimension(R.dimen.dialog_title_text_size), title.getTextSize(), 0.5f);
    }
}
