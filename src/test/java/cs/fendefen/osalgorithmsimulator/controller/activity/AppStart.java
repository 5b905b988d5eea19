package cs.fendefen.osalgorithmsimulator.controller.activity;

import static org.robolectric.Shadows.shadowOf;

import org.robolectric.Robolectric;

/**
 * Starts the app as its launcher does, so InitActivity writes the sample files, and takes the MainActivity it opens
 * off the started activities.
 */
final class AppStart {

    static void writeSamples() {
        shadowOf(Robolectric.buildActivity(InitActivity.class).setup().get()).getNextStartedActivity();
    }
}
