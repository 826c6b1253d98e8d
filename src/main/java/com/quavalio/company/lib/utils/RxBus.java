/*
 * One shared instance holds a serialized PublishSubject that every post goes through, and INSTANCE
 * is also what both getters return. Each toObservable variant filters that subject by type. It
 * then wraps the result with observe, so listeners learn when a subscription starts and ends, and
 * some variants also wrap it with bindLifecycle. Sticky events sit in a map beside the subject,
 * and only toObservableSticky reads them. register and unregister manage raw subscriptions to
 * every event by string key, and the listeners are not told of those.
 */
package com.quavalio.company.lib.utils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 应用内事件总线（RxJava 2）。
 * post 的事件发给所有订阅了该事件类的观察者；sticky 事件按类保留最后一个，后来的 toObservableSticky 订阅先收到它。
 * 带 LifecycleOwner 的订阅在 owner 销毁时自动解除。
 * 监听器（BusListener）收到每次 post 以及订阅、解除订阅的事件类，用来把事件转给 H5 和 Flutter；
 * postWithoutCallback 只发给原生订阅者，不通知监听器（从 H5、Flutter 转来的事件不再转回去）。
 */
public class RxBus {

    public static final RxBus INSTANCE = new RxBus();

    /**
     * A PublishSubject delivers only events posted after subscription. toSerialized lets post be
     * called from several threads while each observer still gets one event at a time, on the
     * posting thread.
     */
    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    /**
     * Keyed by the event's exact runtime class, so toObservableSticky for a superclass does not
     * find a sticky event of a subclass.
     */
    private final Map<Class<?>, Object> stickyEvents = new ConcurrentHashMap<>();
    private final List<BusListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, Disposable> registered = new ConcurrentHashMap<>();
    /**
     * A single slot that each setEventListener replaces; it is notified before the listeners list.
     */
    private BusListener eventListener;

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public static RxBus getEventBus() {
        return INSTANCE;
    }

    /**
     * Native subscribers receive the event first and synchronously, then eventListener, then each
     * added listener in order.
     */
    public void post(Object event) {
        bus.onNext(event);
        if (eventListener != null) {
            eventListener.onPostEvent(event);
        }
        for (BusListener listener : listeners) {
            listener.onPostEvent(event);
        }
    }

    public void postWithoutCallback(Object event) {
        bus.onNext(event);
    }

    /**
     * The event is stored before posting and replaces any earlier sticky event of the same class.
     * It must not be null, since getClass is called on it.
     */
    public void postSticky(Object event) {
        stickyEvents.put(event.getClass(), event);
        post(event);
    }

    public void removeStickyEvent(Class<?> eventType) {
        stickyEvents.remove(eventType);
    }

    /**
     * ofType also passes subclasses of eventType. The stream is not tied to a lifecycle, so the
     * caller must dispose the subscription.
     */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        return observe(bus.ofType(eventType), eventType);
    }

    public <T> Observable<T> toObservable(LifecycleOwner owner, Class<T> eventType) {
        return bindLifecycle(owner, toObservable(eventType));
    }

    /**
     * Emits each event that is an instance of any listed type; with no types given, nothing
     * passes.
     */
    public Observable<Object> toObservable(LifecycleOwner owner, Class<?>... eventTypes) {
        Observable<Object> observable = bus.filter(event -> {
            for (Class<?> eventType : eventTypes) {
                if (eventType.isInstance(event)) {
                    return true;
                }
            }
            return false;
        });
        return bindLifecycle(owner, observe(observable, eventTypes));
    }

    public <T> Observable<T> toObservableSticky(LifecycleOwner owner, Class<T> eventType) {
        Observable<T> observable = bus.ofType(eventType);
        // The sticky event is read when this method runs, not at subscription, and is emitted
        // ahead of any bus event.
        Object sticky = stickyEvents.get(eventType);
        if (sticky != null) {
            observable = observable.startWith(eventType.cast(sticky));
        }
        return bindLifecycle(owner, observe(observable, eventType));
    }

    /**
     * 以 key 注册一个接收所有事件的 consumer；同一个 key 再注册时替换前一个。
     */
    public void register(Consumer<Object> consumer, String key) {
        // These subscriptions go straight to the subject and skip observe, so listeners hear
        // nothing of them.
        unregister(consumer, key);
        registered.put(key, bus.subscribe(consumer));
    }

    public void unregister(Consumer<Object> consumer, String key) {
        Disposable disposable = registered.remove(key);
        if (disposable != null) {
            disposable.dispose();
        }
    }

    public void addEventListener(BusListener listener) {
        listeners.add(listener);
    }

    public void setEventListener(BusListener listener) {
        this.eventListener = listener;
    }

    /**
     * bindLifecycle wraps this from outside, so when takeUntil disposes the inner chain on
     * destroy, doOnDispose still reports it. Completion would not trigger it, but the subject here
     * never completes.
     */
    private <T> Observable<T> observe(Observable<T> observable, Class<?>... eventTypes) {
        return observable
                .doOnSubscribe(d -> {
                    if (eventListener != null) {
                        eventListener.onObservable(eventTypes);
                    }
                    for (BusListener listener : listeners) {
                        listener.onObservable(eventTypes);
                    }
                })
                .doOnDispose(() -> {
                    if (eventListener != null) {
                        eventListener.onObservableDispose(eventTypes);
                    }
                    for (BusListener listener : listeners) {
                        listener.onObservableDispose(eventTypes);
                    }
                });
    }

    private static <T> Observable<T> bindLifecycle(LifecycleOwner owner, Observable<T> observable) {
        Observable<Object> destroyed = Observable.create(emitter -> {
            // An owner that is already destroyed ends the stream at once, and no lifecycle
            // observer is added.
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                emitter.onNext(Lifecycle.Event.ON_DESTROY);
                return;
            }
            LifecycleEventObserver observer = new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        emitter.onNext(event);
                    }
                }
            };
            owner.getLifecycle().addObserver(observer);
            // Removes the observer when takeUntil disposes this source, whether on destroy or when
            // the caller disposes.
            emitter.setCancellable(() -> owner.getLifecycle().removeObserver(observer));
        });
        return observable.takeUntil(destroyed);
    }

    public interface BusListener {
        void onPostEvent(Object event);

        void onObservable(Class... eventTypes);

        void onObservableDispose(Class... eventTypes);
    }
}
