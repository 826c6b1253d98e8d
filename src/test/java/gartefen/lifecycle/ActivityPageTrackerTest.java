/*
 * Drives an ActivityPageTracker by hand through lifecycle callbacks on two activities, then checks
 * two things: the events it hands to TrackerCore's show-data listener, and the page stack kept by
 * TrackerCore's page trace manager. The listener appends every uploaded batch to one list in
 * order. The assertions therefore need open and close events to reach the listener synchronously,
 * during the lifecycle calls themselves.
 */
package gartefen.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.quanovan.gartefen.entity.EventEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import tracker.event.core.TrackerCore;

/** Page open/close events carry the current page and the page it was opened from. */
@RunWith(RobolectricTestRunner.class)
public class ActivityPageTrackerTest {

    public static class FirstActivity extends Activity {
    }

    public static class SecondActivity extends Activity {
    }

    @Test
    public void openAndCloseEventsCarryPageAndReferrer() {
        List<EventEntity> uploaded = new ArrayList<>();
        TrackerCore.getInstance().setOnShowDataListener(uploaded::addAll);
        // The four overrides are emptied, so the test exercises only the tracker's own created,
        // resumed, paused and destroyed handling.
        ActivityPageTracker tracker = new ActivityPageTracker() {
            @Override
            public void beforeOpenEventUpload(Activity activity, EventEntity appOpenEventEntity) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, android.os.Bundle outState) {
            }
        };
        // get() without create() gives activity objects that Robolectric never moves through their
        // lifecycle; they serve only as page identities for the callbacks invoked by hand below.
        Activity first = Robolectric.buildActivity(FirstActivity.class).get();
        Activity second = Robolectric.buildActivity(SecondActivity.class).get();

        // Mimics going from the first page to the second. Resuming the first gives an open event
        // (type 5), pausing it gives a close event (type 6), and resuming the second gives an open
        // event whose referrer is the first.
        tracker.onActivityCreated(first, null);
        tracker.onActivityResumed(first);
        tracker.onActivityPaused(first);
        tracker.onActivityCreated(second, null);
        tracker.onActivityResumed(second);

        // Three events in order: first open, first close, second open; neither onActivityCreated
        // call adds one.
        assertEquals(3, uploaded.size());
        assertEquals(5, uploaded.get(0).eventType);
        assertEquals(FirstActivity.class.getName(), uploaded.get(0).currentId);
        assertEquals(6, uploaded.get(1).eventType);
        // Duration is only checked as non-negative, since resume and pause run back to back.
        assertTrue(uploaded.get(1).duration >= 0);
        EventEntity secondOpen = uploaded.get(2);
        assertEquals(SecondActivity.class.getName(), secondOpen.currentId);
        assertEquals(FirstActivity.class.getName(), secondOpen.referId);
        assertEquals(SecondActivity.class.getName(), TrackerCore.getPageTraceManager().getTopRefNode().currentId);

        // Destroying the second page pops it from the trace stack, so the first page, though only
        // paused, is on top again.
        tracker.onActivityDestroyed(second);
        assertEquals(FirstActivity.class.getName(), TrackerCore.getPageTraceManager().getTopRefNode().currentId);
    }
}
