/*
 * Pairs each of the three adapter kinds with its observer over an empty directory.
 * makeSubdirectory creates the folder on disk and then calls onEvent directly, so the adapter
 * refreshes without waiting for the platform; the adapter must then count one entry. The last case
 * instead starts the observer for real and polls until the new file shows up.
 */
package fendefen.android.util.controller.fileobserver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.FileObserver;
import android.os.Looper;

import androidx.documentfile.provider.DocumentFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import fendefen.android.util.controller.adapter.directory.DirectoryAdapterWithViewHolder;
import fendefen.android.util.controller.adapter.directory.DirectoryArrayAdapter;
import fendefen.android.util.controller.adapter.directory.DocumentDirectoryArrayAdapter;

/**
 * A subdirectory made inside the watched directory reaches onEvent with the directory flag (IN_ISDIR) set.
 * The last case lets Robolectric's observer deliver a real event.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectoryFileObserverTest {

    /**
     * ORed into the create mask so the observer treats the event as a directory.
     */
    private static final int IN_ISDIR = 0x40000000;

    private Activity activity;
    private File directory;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A fresh, empty folder under the activity's files directory, so every count starts at
        // zero.
        directory = new File(activity.getFilesDir(), "watched");
        directory.mkdirs();
    }

    private void makeSubdirectory(FileObserver observer) {
        new File(directory, "sub").mkdir();
        // The directory exists before onEvent runs, so a refresh that lists the folder finds it.
        observer.onEvent(FileObserver.CREATE | IN_ISDIR, "sub");
        // Idles so anything the observer posted to the main looper has run before the count is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void viewHolderAdapterListsANewSubdirectory() {
        DirectoryAdapterWithViewHolder adapter = new DirectoryAdapterWithViewHolder(activity, android.R.layout.simple_list_item_1, directory);
        makeSubdirectory(new UpdateDirectoryAdapterWithViewHolderFileObserver(directory, adapter));
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void arrayAdapterListsANewSubdirectory() {
        DirectoryArrayAdapter adapter = new DirectoryArrayAdapter(activity, android.R.layout.simple_list_item_1, directory);
        makeSubdirectory(new UpdateDirectoryArrayAdapterFileObserver(directory, adapter));
        assertEquals(1, adapter.getCount());
    }

    @Test
    public void documentAdapterListsANewSubdirectory() {
        DocumentDirectoryArrayAdapter adapter = new DocumentDirectoryArrayAdapter(activity, android.R.layout.simple_list_item_1, DocumentFile.fromFile(directory));
        makeSubdirectory(new UpdateDocumentDirectoryArrayAdapterFileObserver(DocumentFile.fromFile(directory), adapter));
        assertEquals(1, adapter.getCount());
    }

    @Test
    public void documentObserverWatchesTheDirectoryItself() throws Exception {
        DocumentDirectoryArrayAdapter adapter = new DocumentDirectoryArrayAdapter(activity, android.R.layout.simple_list_item_1, DocumentFile.fromFile(directory));
        FileObserver observer = new UpdateDocumentDirectoryArrayAdapterFileObserver(DocumentFile.fromFile(directory), adapter);
        observer.startWatching();
        new File(directory, "a.csv").createNewFile();
        // Polls at most 200 times at 50 ms, about 10 seconds, and stops early once the adapter
        // shows the file; each pass idles so main-thread updates can run.
        for (int i = 0; i < 200 && adapter.getCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        observer.stopWatching();
        assertEquals(1, adapter.getCount());
    }
}
