/*
 * Shifts upstream signals later in time by scheduling them on one Scheduler.Worker created per
 * subscription. DelaySubscriber passes requests and the subscription straight through. It turns
 * each onNext and onComplete into a task run after delay. onError is delayed only when delayError
 * is set; otherwise it is scheduled with zero delay. The error and completion tasks dispose the
 * worker after signaling. cancel cancels upstream and disposes the worker, which drops tasks that
 * have not yet run.
 */
package unnamed;

import io.reactivex.FlowableSubscriber;

import java.util.concurrent.TimeUnit;

public final class FlowableDelay<T> extends AbstractFlowableWithUpstream<T, T> {

    public final long delay;
    public final TimeUnit unit;
    public final Scheduler scheduler;
    public final boolean delayError;

    public FlowableDelay(Flowable<T> source, long delay, TimeUnit unit, Scheduler scheduler, boolean delayError) {
        super(source);
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
        this.delayError = delayError;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {

        Subscriber<T> s1;

        // With delayError true the downstream is used as given; with false it is wrapped in a
        // SerializedSubscriber.
        if (delayError) {
            s1 = (Subscriber<T>)s;
        } else {
            s1 = new SerializedSubscriber<T>(s);
        }

        Scheduler.Worker w = scheduler.createWorker();

        source.subscribe(new DelaySubscriber<T>(s1, delay, unit, w, delayError));
    }

    public static final class DelaySubscriber<T> implements FlowableSubscriber<T>, Subscription {

        public final Subscriber<? super T> downstream;

        public final long delay;

        public final TimeUnit unit;

        public final Scheduler.Worker worker;

        public final boolean delayError;

        public Subscription upstream;

        public DelaySubscriber(Subscriber<? super T> downstream, long delay, TimeUnit unit, Scheduler.Worker worker, boolean delayError) {
            this.downstream = downstream;
            this.delay = delay;
            this.unit = unit;
            this.worker = worker;
            this.delayError = delayError;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void request(long n) {
            // Demand goes straight upstream. Nothing is buffered here beyond the tasks already
            // handed to the worker.
            upstream.request(n);
        }

        @Override
        public void cancel() {
            upstream.cancel();
            worker.dispose();
        }

        @Override
        public void onNext(T t) {
            worker.schedule(new NextTask(t), delay, unit);
        }

        @Override
        public void onError(Throwable t) {
            // Example: delay 1 s, items at 0 s and 0.5 s, error at 0.6 s. With delayError false,
            // the error runs at about 0.6 s and its task disposes the worker, so both pending
            // items are dropped. With delayError true, the items arrive at 1 s and 1.5 s and the
            // error at 1.6 s.
            worker.schedule(new ErrorTask(t), delayError ? delay : 0, unit);
        }

        @Override
        public void onComplete() {
            worker.schedule(new CompleteTask(), delay, unit);
        }

        public final class NextTask implements Runnable {
            public final T item;

            public NextTask(T item) {
                this.item = item;
            }

            @Override
            public void run() {
                downstream.onNext(item);
            }
        }

        public final class ErrorTask implements Runnable {
            public final Throwable error;

            public ErrorTask(Throwable error) {
                this.error = error;
            }

            @Override
            public void run() {
                try {
                    downstream.onError(error);
                } finally {
                    worker.dispose();
                }
            }
        }

        public final class CompleteTask implements Runnable {
            @Override
            public void run() {
                try {
                    downstream.onComplete();
                } finally {
                    worker.dispose();
                }
            }
        }
    }
}
