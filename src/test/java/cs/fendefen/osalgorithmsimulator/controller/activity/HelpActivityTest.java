/*
 * Checks HelpActivity under Robolectric: its WebView loads the asset page named by the
 * HelpPageFile extra, or index.htm without one; every HelpPage enum value maps to a non-empty
 * asset under help/; and the About menu item starts AboutActivity, whose Up item finishes it.
 */
package cs.fendefen.osalgorithmsimulator.controller.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

import app.docs.HelpPage;
import cs.fendefen.osalgorithmsimulator.R;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    private String loadedUrl(HelpActivity activity) {
        // Reads the last URL handed to the WebView through its Robolectric shadow, so no page has
        // to render.
        return shadowOf((WebView) activity.findViewById(R.id.helpWebView)).getLastLoadedUrl();
    }

    @Test
    public void showsThePageOfItsExtraOrTheIndex() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class).putExtra("HelpPageFile", "cpu_sched.htm");
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        assertEquals("file:///android_asset/help/cpu_sched.htm", loadedUrl(activity));

        HelpActivity index = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertEquals("file:///android_asset/help/index.htm", loadedUrl(index));
    }

    @Test
    public void everyHelpPageIsAnAsset() throws Exception {
        for (HelpPage page : HelpPage.values()) {
            // A missing asset makes open throw and fails the test; try-with-resources closes each
            // stream.
            try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("help/" + page.getPageFile())) {
                // read returns -1 only on an empty file, and the page name in the message marks
                // which asset was empty.
                assertTrue(page.name(), in.read() != -1);
            }
        }
    }

    @Test
    public void aboutOpensFromTheMenuAndUpClosesIt() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        shadowOf(help).clickMenuItem(R.id.action_about);
        // The shadow records the started intent instead of launching it, so AboutActivity is built
        // from that intent next.
        Intent started = shadowOf(help).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), started.getComponent().getClassName());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started).setup().get();
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }
}
