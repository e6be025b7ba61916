/*
 * Emits the value 0 and completes once a scheduler delay has passed. Each subscriber gets its own
 * TimerSubscription, handed to the subscriber before the task is scheduled; it is both the
 * scheduled Runnable and the holder of the task's Disposable, so cancel disposes the pending task.
 * If no request has arrived when the delay ends, the subscriber gets a
 * MissingBackpressureException instead.
 */
package unnamed;

import io.reactivex.exceptions.MissingBackpressureException;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.disposables.Disposable;

/**
 * Signals 0L after the given delay elapsed.
 */
public final class TimerPublisher extends Flowable<Long> {

    public final long delay;

    public final TimeUnit unit;

    public final Scheduler scheduler;

    public TimerPublisher(long delay, TimeUnit unit, Scheduler scheduler) {
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(Subscriber<? super Long> s) {
        TimerSubscription timerSubscription = new TimerSubscription(s);
        s.onSubscribe(timerSubscription);
        // If cancel already ran, trySet finds the reference disposed and disposes the new task
        // rather than storing it.
        timerSubscription.setDisposable(scheduler.scheduleDirect(timerSubscription, delay, unit));
    }

    public static final class TimerSubscription extends AtomicReference<Disposable> implements Subscription, Runnable {

        private static final long serialVersionUID = -2809475196591179431L;

        public final Subscriber<? super Long> subscriber;

        public volatile boolean requested;

        public TimerSubscription(Subscriber<? super Long> subscriber) {
            this.subscriber = subscriber;
        }

        @Override
        public void request(long n) {
            // Any positive amount is enough because only one value is ever emitted.
            if (SubscriptionHelper.validate(n)) {
                requested = true;
            }
        }

        @Override
        public void cancel() {
            DisposableHelper.dispose(this);
        }

        @Override
        public void run() {
            Disposable d = get();
            if (d != DisposableHelper.DISPOSED) {
                if (requested) {
                    subscriber.onNext(0L);
                    // Swapping in EmptyDisposable after emitting means a later cancel no longer
                    // disposes the already finished task.
                    lazySet(EmptyDisposable.INSTANCE);
                    subscriber.onComplete();
                } else {
                    lazySet(EmptyDisposable.INSTANCE);
                    subscriber.onError(new MissingBackpressureException("Can't deliver value due to lack of requests"));
                }
            }
        }

        public void setDisposable(Disposable d) {
            DisposableHelper.trySet(this, d);
        }
    }
}
