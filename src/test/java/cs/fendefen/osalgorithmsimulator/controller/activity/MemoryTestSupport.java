/*
 * Helps the contiguous memory tests reach the sample file on disk and inspect dialogs. seedSample
 * writes the samples, and memoryFile and read resolve and read files in the contiguous memory
 * storage directory. dialog, title, message and click find a dialog by its class-name tag, read
 * its texts and press its buttons.
 */
package cs.fendefen.osalgorithmsimulator.controller.activity;

import static cs.fendefen.osalgorithmsimulator.controller.activity.Screens.idle;
import android.content.Context;
import app.sample.data.SampleData;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.model.ProcessSize;
import app.storage.StorageDirectories;

/**
 * What the contiguous memory tests share: the sample data set on disk, row taps and dialogs.
 */
final class MemoryTestSupport {

    static final String SAMPLE = "contiguous_memory_allocation_sample.csv";

    private MemoryTestSupport() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    // The eight requests of the sample file
    static List<ProcessSize> sampleRequests() {
        return SampleData.createMemoryProcesses();
    }

    static void seedSample() {
        Screens.writeSamples();
    }

    static File memoryFile(String name) {
        return new File(StorageDirectories.getContiguousMemoryDir(app()), name);
    }

    static String read(String name) throws Exception {
        // Reads the whole file as UTF-8; a missing file throws, failing the calling test.
        return new String(Files.readAllBytes(memoryFile(name).toPath()), "UTF-8");
    }

    // The dialog of the fragment shown with the class name as tag, or null
    static AlertDialog dialog(FragmentActivity activity, Class<? extends DialogFragment> type) {
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(type.getName());
        // A fragment that is found but no longer added also yields null, so a test can assert that
        // a dialog has closed.
        return fragment == null || !fragment.isAdded() ? null : (AlertDialog) fragment.getDialog();
    }

    // The custom title of an androidx AlertDialog
    static String title(AlertDialog dialog) {
        ViewGroup top = dialog.findViewById(androidx.appcompat.R.id.topPanel);
        // Takes the first child of the top panel as the title TextView; any other view there would
        // throw a ClassCastException.
        return ((TextView) top.getChildAt(0)).getText().toString();
    }

    static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static void click(AlertDialog dialog, int which) {
        // which is a button constant such as AlertDialog.BUTTON_POSITIVE; idling lets the click's
        // posted work finish.
        dialog.getButton(which).performClick();
        idle();
    }
}
