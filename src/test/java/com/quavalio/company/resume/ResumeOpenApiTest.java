/*
 * Checks how the RxBus event bus delivers StatusRefreshEvent to a subscriber bound to a page's
 * lifecycle. Each test builds a throwaway LifecycleOwner and moves its registry by hand. It
 * subscribes with a list collector, then posts and counts what arrives. The first test posts
 * through ResumeOpenApi.verifyResult, and the second through sticky posting.
 */
package com.quavalio.company.resume;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.quavalio.company.lib.utils.RxBus;
import com.quavalio.company.resume.event.StatusRefreshEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** verifyResult reaches a page through the event bus only on success, and only while the page lives. */
@RunWith(RobolectricTestRunner.class)
public class ResumeOpenApiTest {

    @Test
    public void verifyResultPostsStatusRefreshToLivingPages() {
        // An anonymous owner with its own registry stands in for a page. A new registry starts
        // INITIALIZED, so each test moves it to RESUMED before subscribing.
        LifecycleOwner page = new LifecycleOwner() {
            final LifecycleRegistry registry = new LifecycleRegistry(this);

            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
        // The cast works because getLifecycle returns the registry field itself.
        LifecycleRegistry registry = (LifecycleRegistry) page.getLifecycle();
        registry.setCurrentState(Lifecycle.State.RESUMED);
        List<StatusRefreshEvent> received = new ArrayList<>();
        // The counts are asserted right after each post with no looper step, so delivery must
        // happen on the posting thread.
        RxBus.getInstance().toObservable(page, StatusRefreshEvent.class).subscribe(received::add);

        // A failed result must post nothing, so the count stays at zero; only the true call adds
        // one.
        ResumeOpenApi.verifyResult(false);
        assertEquals(0, received.size());
        ResumeOpenApi.verifyResult(true);
        assertEquals(1, received.size());

        // Once the page is destroyed, the bound subscription must stop receiving, so a third
        // successful result leaves the count at 1.
        registry.setCurrentState(Lifecycle.State.DESTROYED);
        ResumeOpenApi.verifyResult(true);
        assertEquals(1, received.size());
    }

    @Test
    public void stickyEventReachesLaterSubscriberUntilRemoved() {
        LifecycleOwner page = new LifecycleOwner() {
            final LifecycleRegistry own = new LifecycleRegistry(this);

            @Override
            public Lifecycle getLifecycle() {
                return own;
            }
        };
        ((LifecycleRegistry) page.getLifecycle()).setCurrentState(Lifecycle.State.RESUMED);
        // Posted before any subscriber exists, so only the sticky replay can deliver it.
        RxBus.getInstance().postSticky(new StatusRefreshEvent());
        List<StatusRefreshEvent> first = new ArrayList<>();
        RxBus.getInstance().toObservableSticky(page, StatusRefreshEvent.class).subscribe(first::add);
        assertEquals(1, first.size());

        // With the stored event removed, a fresh sticky subscription receives nothing. This shows
        // the first delivery came from the stored event.
        RxBus.getInstance().removeStickyEvent(StatusRefreshEvent.class);
        List<StatusRefreshEvent> second = new ArrayList<>();
        RxBus.getInstance().toObservableSticky(page, StatusRefreshEvent.class).subscribe(second::add);
        assertEquals(0, second.size());
    }
}
