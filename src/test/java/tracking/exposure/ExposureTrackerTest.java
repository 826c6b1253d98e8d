/*
 * Builds a real activity whose content is a card FrameLayout holding a sized TextView, and tags
 * both views with TrackerTagHelper. It then runs ViewTrackerHelper over the decor view and checks
 * which positions come back as exposure events (type 1). exposed forces an upload with a marker
 * event and keeps only type-1 events, so the marker and any other posted events are filtered out
 * by type rather than cut off by index.
 */
package tracking.exposure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obdatix.common.dataengine.datautil.EventEntityCompat;
import com.obdatix.common.dataengine.viewtracker.TrackerTagHelper;
import com.obdatix.common.dataengine.viewtracker.ViewTrackerHelper;
import com.quanovan.gartefen.entity.EventEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import tracker.event.core.TrackerCore;

/** The tagged views of a page in sight are reported as exposures of their trace data. */
@RunWith(RobolectricTestRunner.class)
public class ExposureTrackerTest {
    private final List<EventEntity> posted = new ArrayList<>();

    @Before
    public void setUp() {
        TrackerCore.getInstance().setOnShowDataListener(posted::addAll);
    }

    /**
     * Returns the positionIds of all exposure events posted so far, in posting order.
     */
    private List<String> exposed() {
        TrackerCore.getInstance().uploadEventNow(new EventEntity.EventBuider().setEventType(6).builder(false));
        List<String> positions = new ArrayList<>();
        for (EventEntity event : posted) {
            if (event.eventType == 1) {
                positions.add(event.getPositionId());
            }
        }
        return positions;
    }

    @Test
    public void buttonInsideATaggedCardIsReportedToo() {
        // setup() takes the activity through create, start and resume, so it has a window and a
        // decor view to scan.
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout card = new FrameLayout(page);
        TextView apply = new TextView(page);
        apply.setText("报名");
        card.addView(apply, new FrameLayout.LayoutParams(200, 80));
        page.setContentView(card);
        // Runs pending main-thread work, such as layout of the new content, before tagging and
        // reporting.
        shadowOf(Looper.getMainLooper()).idle();
        // tagged without ignoring its children
        TrackerTagHelper.makeTag(card, "job_card", EventEntityCompat.getEventEntity(1202L, 1006L, 1L));
        TrackerTagHelper.makeTag(apply, "job_apply", EventEntityCompat.getEventEntity(1202L, 1006L, 2L));

        // Scans the decor view's hierarchy; both the card and its tagged child are expected to be
        // reported.
        new ViewTrackerHelper(page.getWindow().getDecorView()).pepareDataAndReport();

        List<String> exposed = exposed();
        assertEquals(2, exposed.size());
        // The child's position parts 1202, 1006 and 2 are expected second, as "120210062".
        assertEquals("120210062", exposed.get(1));
    }
}
