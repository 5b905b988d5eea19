/*
 * Loads a playable file and then one whose data source throws, and checks that the failed load
 * leaves no duration behind from the first file.
 */
package fendefen.android.util.media.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerManagerTest {

    @After
    public void tearDown() {
        // MediaPlayerManager is used through static calls, so it is released after each test to
        // keep its player out of the next one.
        MediaPlayerManager.release();
    }

    @Test
    public void aFailedLoadLeavesNoFileLoaded() throws IOException {
        File good = new File("/sdcard/good.mp3");
        File bad = new File("/sdcard/bad.mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(good.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.addException(DataSource.toDataSource(bad.getAbsolutePath()), new IOException("unreadable"));
        MediaPlayerManager.loadFile(good);
        try {
            MediaPlayerManager.loadFile(bad);
            fail();
        } catch (IOException expected) {
        }
        // -1 is expected rather than the good file's 1000 ms.
        assertEquals(-1, MediaPlayerManager.getDuration());
    }
}
