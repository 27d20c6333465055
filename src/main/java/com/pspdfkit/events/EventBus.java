package com.pspdfkit.events;

import android.support.annotation.NonNull;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Predicate;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * The simplest possible EventBus based on RxJava's Processors.
 */
public class EventBus {

    /**
     * Thread-safe processor as event bus.
     */
    private final FlowableProcessor<Events.Event> eventProcessor = PublishProcessor.<Events.Event>create().toSerialized();

    /**
     * Post a new event to all subscribers of this EventBus.
     *
     * @param event any subclass of {@link Events.Event}.
     */
    public void post(@NonNull final Events.Event event)
    {
        // Argument of the stripped debug log call.
        (new Object[1])[0] = event.toString();
        // The serialized processor lets post() be called from any thread. A PublishProcessor
        // delivers only to current subscribers, so events posted before subscribing are lost, and
        // after clearSubscriptions() they are dropped.
        eventProcessor.onNext(event);
    }

    /**
     * Retrieve a flowable that will deliver all events from this EventBus. The returned flowable is {#link <a href="http://reactivex.io/RxJava/2.x/javadoc/io/reactivex/Flowable.html">hot</a>}.
     *
     * @return flowable of events.
     */
    @NonNull
    public Flowable<Events.Event> events()
    {
        // No backpressure buffer is applied here. A subscriber that has not requested items gets a
        // MissingBackpressureException instead of queued events.
        return eventProcessor;
    }

    /**
     * Retrieve a flowable that will deliver all events from this EventBus on the main/UI thread. The returned flowable is {#link <a href="http://reactivex.io/RxJava/2.x/javadoc/io/reactivex/Flowable.html">hot</a>}.
     *
     * @return flowable of events.
     */
    @NonNull
    public Flowable<Events.Event> eventsMainThread()
    {
        // The buffer sits before observeOn so that events arriving faster than the main thread
        // consumes them are queued and not failed. The buffer is unbounded.
        return eventProcessor.onBackpressureBuffer().observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Retrieve a flowable that will deliver all events of the provided type from this EventBus. The returned flowable is {#link <a href="http://reactivex.io/RxJava/2.x/javadoc/io/reactivex/Flowable.html">hot</a>}.
     *
     * @param eventType the class of the events to receive.
     * @param <T>       the generic event type to receive.
     * @return flowable of specific events.
     */
    @NonNull
    public <T extends Events.Event> Flowable<T> eventsWithType(@NonNull final Class<T> eventType)
    {
        // The filter runs before the cast, so the cast never fails. isInstance also passes
        // subclasses of eventType.
        return eventProcessor
                .filter(new Predicate<Events.Event>() {
                    @Override
                    public boolean test(@NonNull final Events.Event event) throws Exception
                    {
                        return eventType.isInstance(event);
                    }
                })
                .cast(eventType)
                .onBackpressureBuffer();
    }

    /**
     * Retrieve a flowable that will deliver all events of the provided type from this EventBus. The returned flowable is {#link <a href="http://reactivex.io/RxJava/2.x/javadoc/io/reactivex/Flowable.html">hot</a>}.
     *
     * @param eventType the class of the events to receive.
     * @param <T>       the generic event type to receive.
     * @return flowable of specific events on the main/UI thread.
     */
    @NonNull
    public <T extends Events.Event> Flowable<T> eventsWithTypeMainThread(@NonNull final Class<T> eventType)
    {
        return eventProcessor
                .filter(new Predicate<Events.Event>() {
                    @Override
                    public boolean test(final Events.Event event)
                    {
                        return eventType.isInstance(event);
                    }
                })
                .cast(eventType)
                .onBackpressureBuffer()
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Completes the event stream, sending an "onComplete" callback to every subscriber.
     */
    public void clearSubscriptions()
    {
        // Completion is terminal. Later posts are ignored, and new subscribers receive onComplete
        // immediately, so this bus cannot be reused.
        eventProcessor.onComplete();
    }
}
