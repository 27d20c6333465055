/*
 * Posts events to an EventBus. eventsWithType must filter by class while events sees every event.
 * clearSubscriptions must complete the existing streams, so later posts reach nobody and a new
 * subscriber completes at once with no values.
 */
package com.pspdfkit.events;

import java.util.Collections;

import io.reactivex.subscribers.TestSubscriber;

import org.junit.Test;

public class EventBusTest {
    @Test
    public void typedStreamSeesOnlyItsTypeAndClearingEndsTheBus() {
        EventBus bus = new EventBus();
        TestSubscriber<Events.OnPageChanged> pages = bus.eventsWithType(Events.OnPageChanged.class).test();
        TestSubscriber<Events.Event> all = bus.events().test();
        bus.post(new Events.OnZoomScaleFactorChanged(null, 0, 2f));
        bus.post(new Events.OnPageChanged(3));
        // Matching against a new instance relies on OnPageChanged(3) being equal to another event
        // with the same page.
        pages.assertValue(new Events.OnPageChanged(3));
        all.assertValueCount(2);

        bus.clearSubscriptions();
        bus.post(new Events.OnPageChanged(4));
        pages.assertComplete().assertValueCount(1);
        bus.events().test().assertComplete().assertValueSequence(Collections.<Events.Event>emptyList());
    }
}
