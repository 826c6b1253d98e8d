/*
 * Tags a card FrameLayout holding a TextView with trace data through TraceTagHelper, then calls
 * ClickTracker.onClick on the card or its child. It reads back the events TrackerCore hands to its
 * show-data listener. Each test forces an upload with a marker event in flush and then drops that
 * marker, so the checked list holds only what the click produced.
 */
package tracking.click;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.obdatix.common.dataengine.datautil.EventEntityCompat;
import com.obdatix.common.dataengine.viewtracker.TraceTagHelper;
import com.quanovan.gartefen.entity.EventEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import tracker.event.core.TrackerCore;

/** A click inside a tagged view is reported as a click event of that view's trace data. */
@RunWith(RobolectricTestRunner.class)
public class ClickTrackerTest {
    private final List<EventEntity> posted = new ArrayList<>();
    private FrameLayout card;
    private TextView title;

    @Before
    public void setUp() {
        TrackerCore.getInstance().setOnShowDataListener(posted::addAll);
        card = new FrameLayout(RuntimeEnvironment.getApplication());
        title = new TextView(RuntimeEnvironment.getApplication());
        card.addView(title);
    }

    /**
     * Uploads a type-6 event at once to push out anything queued; that marker arrives last and
     * subList cuts it off. The result is a view backed by posted, not a copy.
     */
    private List<EventEntity> flush() {
        TrackerCore.getInstance().uploadEventNow(new EventEntity.EventBuider().setEventType(6).builder(false));
        return posted.subList(0, posted.size() - 1);
    }

    @Test
    public void clickOnChildReportsTheCardClick() {
        // The click on the child is expected to resolve to the card's tag, and the position parts
        // 1202, 1006 and 1 to come back as the id "120210061".
        TraceTagHelper.INSTANCE.makeTag(card, "job_card", EventEntityCompat.getEventEntity(1202L, 1006L, 1L), false);

        ClickTracker.onClick(title);

        List<EventEntity> events = flush();
        assertEquals(1, events.size());
        assertEquals(2, events.get(0).eventType);
        assertEquals("120210061", events.get(0).getPositionId());
    }

    @Test
    public void clickOnPointTaggedViewIsReported() {
        // Tagged with a point id rather than a position, which the click event is expected to
        // carry unchanged.
        TraceTagHelper.INSTANCE.makeTag(card, "job_card", EventEntityCompat.buildEvent("1816", "QTS108619150000"), false);

        ClickTracker.onClick(card);

        List<EventEntity> events = flush();
        assertEquals(1, events.size());
        assertEquals("QTS108619150000", events.get(0).pointId);
    }

    @Test
    public void exposureOnlyViewReportsNoClick() {
        // makeTagExposure marks the card for exposure only, so a click on its child must add no
        // event.
        TraceTagHelper.INSTANCE.makeTagExposure(card, "job_card", EventEntityCompat.getEventEntity(1202L, 1006L, 1L), false);

        ClickTracker.onClick(title);

        // flush still posts its marker, so zero here means nothing besides the marker was
        // uploaded.
        assertEquals(0, flush().size());
    }
}
