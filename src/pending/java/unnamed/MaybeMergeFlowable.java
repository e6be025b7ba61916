/*
 * Maps every upstream item to a source with mapper, subscribes to each one straight away, and
 * merges their results into one stream that respects downstream demand. OuterSubscriber receives
 * the upstream items, starts one ItemObserver per item and counts live sources in active; results
 * either go straight to downstream or into a shared, lazily created queue. The AtomicInteger that
 * OuterSubscriber extends lets one thread at a time emit: the caller that raises it from 0 runs
 * drainLoop, and other callers only raise it so the running loop repeats. Unless delayErrors is
 * set, a failure ends the stream at once; with it set, the failure is reported after everything
 * has finished.
 */
package unnamed;

import io.reactivex.FlowableSubscriber;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import androidx.lifecycle.Observer;
import io.reactivex.disposables.Disposable;

public final class MaybeMergeFlowable<T, R> extends q2<T, R> {

    public final it3<? super T, ? extends t66<? extends R>> mapper;
    public final boolean delayErrors;
    /**
     * Integer.MAX_VALUE means request everything up front and never top up; any other value is the
     * first upstream request, topped up as results are handed on.
     */
    public final int prefetch;

    public MaybeMergeFlowable(ac3<T> source, it3<? super T, ? extends t66<? extends R>> mapper, boolean delayErrors, int prefetch) {
        super(source);
        this.mapper = mapper;
        this.delayErrors = delayErrors;
        this.prefetch = prefetch;
    }

    @Override
    public void subscribeActual(ux9<? super R> subscriber) {
        source.subscribe(new OuterSubscriber<T, R>(subscriber, mapper, delayErrors, prefetch));
    }

    public static final class OuterSubscriber<T, R> extends AtomicInteger implements FlowableSubscriber<T>, zx9 {

        private static final long serialVersionUID = 8600231336733376951L;

        public final ux9<? super R> downstream;
        public final it3<? super T, ? extends t66<? extends R>> mapper;
        /**
         * Each ItemObserver is passed to set.b before it is subscribed and to set.a when it
         * terminates; cancel disposes the whole set.
         */
        public final te1 set;
        public final boolean delayErrors;
        /**
         * errors.a decides whether a Throwable is kept; one it rejects goes to ny8.u instead.
         */
        public final iu errors;
        public final AtomicLong requested;

        public zx9 upstream;

        public final int prefetch;

        /**
         * Volatile because cancel may run on another thread than the one in drainLoop, which
         * checks it before each emission.
         */
        public volatile boolean cancelled;


        /**
         * Stays null until getOrCreateQueue first installs a queue, so every reader checks for
         * null first.
         */
        public final AtomicReference<pq9<R>> queue;

        /**
         * Starts at 1 for the upstream itself; each started source adds one and each terminal
         * signal removes one, so 0 means no further result can arrive.
         */
        public final AtomicInteger active;

        public OuterSubscriber(ux9<? super R> downstream, it3<? super T, ? extends t66<? extends R>> mapper, boolean delayErrors, int prefetch) {
            this.downstream = downstream;
            this.mapper = mapper;
            this.delayErrors = delayErrors;
            this.prefetch = prefetch;
            this.requested = new AtomicLong();
            this.set = new te1();
            this.errors = new iu();
            this.active = new AtomicInteger(1);
            this.queue = new AtomicReference<pq9<R>>();
        }

        public void clearQueue() {
            pq9<R> pq = queue.get();
            if (pq != null)
                pq.clear();
        }

        /**
         * Only the caller that moves the counter from 0 runs the loop; a caller that finds it
         * above 0 just records extra work for the running loop.
         */
        public void drain() {
            if (getAndIncrement() == 0) {
                drainLoop();
            }
        }

        // Emits queued results while there is demand, then checks whether everything has terminated.
        public void drainLoop() {

            final ux9<? super R> subscriber = downstream;
            final AtomicInteger activeCount = active;
            final AtomicReference<pq9<R>> queueRef = queue;

            int missed = 1;

            for (; ; ) {

                long r = requested.get();
                long e = 0L;

                // Emits up to r items: with r of 3 and two queued results, both are sent and the
                // loop then breaks on the empty poll.
                while (e != r) {
                    if (cancelled) {
                        clearQueue();
                        return;
                    }

                    if (!delayErrors) {
                        Throwable ex = errors.get();
                        if (ex != null) {
                            Throwable ex2 = errors.b();

                            clearQueue();
                            subscriber.onError(ex2);
                            return;
                        }
                    }

                    // Read before polling, so a source that queued its result and then decremented
                    // active is never seen as finished while its result is missed.
                    boolean d = activeCount.get() == 0;

                    pq9<R> pq = queueRef.get();
                    Object obj = pq != null ? pq.poll() : null;

                    boolean empty = obj == null;

                    if (d && empty) {
                        Throwable ex = errors.b();
                        if (ex != null) {
                            subscriber.onError(ex);
                        } else {
                            subscriber.onComplete();
                        }
                        return;
                    }

                    if (empty) {
                        break;
                    }

                    subscriber.onNext((R) obj);

                    e++;
                }

                // Demand is used up, r of 0 included: the end conditions are checked again without
                // polling, so completion and errors still reach a downstream that has requested
                // nothing.
                if (e == r) {
                    if (cancelled) {
                        clearQueue();
                        return;
                    }

                    if (!delayErrors) {
                        Throwable ex = errors.get();
                        if (ex != null) {
                            Throwable ex2 = errors.b();

                            clearQueue();
                            subscriber.onError(ex2);
                            return;
                        }
                    }

                    boolean d = activeCount.get() == 0;

                    pq9<R> q = queueRef.get();
                    boolean empty = q == null || q.isEmpty();

                    if (d && empty) {
                        Throwable ex = errors.b();
                        if (ex != null) {
                            subscriber.onError(ex);
                        } else {
                            subscriber.onComplete();
                        }
                        return;
                    }
                }

                // The count of emitted items goes to u00.e with requested, and the same number is
                // requested from upstream unless prefetch is unbounded.
                if (e != 0) {
                    u00.e(requested, e);
                    if (prefetch != Integer.MAX_VALUE) {
                        upstream.request(e);
                    }
                }

                // A drain called during this pass leaves the counter above zero, so the loop runs
                // once more instead of exiting.
                missed = addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }
        }

        @Override
        public void cancel() {
            cancelled = true;
            upstream.cancel();
            set.dispose();
        }

        /**
         * Creates a queue sized by ac3.bufferSize() on first use; if another thread wins the
         * compareAndSet, the next round returns that thread's queue, so all producers share one
         * instance.
         */
        public pq9<R> getOrCreateQueue() {
            for (; ; ) {
                pq9<R> q = queue.get();
                if (q != null) {
                    return q;
                }
                q = new pq9<R>(ac3.bufferSize());
                if (queue.compareAndSet(null, q)) {
                    return q;
                }
            }
        }

        /**
         * When no drain is running, the caller takes the counter itself and checks for the end
         * directly; otherwise it decrements active, asks upstream for one replacement item and
         * drains.
         */
        public void innerComplete(OuterSubscriber<T, R>.ItemObserver inner) {
            set.a(inner);
            if (get() == 0) {
                if (compareAndSet(0, 1)) {
                    boolean d = active.decrementAndGet() == 0;
                    pq9<R> q = queue.get();
                    if (d && (q == null || q.isEmpty())) {
                        Throwable ex = errors.b();
                        if (ex != null) {
                            downstream.onError(ex);
                        } else {
                            downstream.onComplete();
                        }
                        return;
                    }

                    if (prefetch != Integer.MAX_VALUE) {
                        upstream.request(1);
                    }

                    // A non-zero result means drain was called during the fast path, so drainLoop
                    // takes over that work.
                    if (decrementAndGet() == 0) {
                        return;
                    }
                    drainLoop();
                    return;
                }
            }

            active.decrementAndGet();
            if (prefetch != Integer.MAX_VALUE) {
                upstream.request(1);
            }
            drain();
        }

        /**
         * Without delayErrors the first accepted failure cancels upstream and disposes set; with
         * it, one more upstream item is requested to replace the failed source. In both cases
         * active drops and drain delivers the outcome.
         */
        public void innerError(OuterSubscriber<T, R>.ItemObserver inner, Throwable ex) {
            set.a(inner);
            if (errors.a(ex)) {
                if (!delayErrors) {
                    upstream.cancel();
                    set.dispose();
                } else {
                    if (prefetch != Integer.MAX_VALUE) {
                        upstream.request(1);
                    }
                }

                active.decrementAndGet();
                drain();
            } else {
                ny8.u(ex);
            }
        }

        // Emits directly when no drain is running and there is demand, otherwise queues the item.
        public void innerSuccess(OuterSubscriber<T, R>.ItemObserver inner, R item) {
            set.a(inner);
            if (get() == 0) {
                if (compareAndSet(0, 1)) {

                    // With the counter held, no drain runs in parallel, so d together with the
                    // queue check right after emitting decides whether this was the last result.
                    boolean d = active.decrementAndGet() == 0;
                    if (requested.get() != 0) {

                        downstream.onNext(item);

                        pq9<R> q = queue.get();
                        if (d && (q == null || q.isEmpty())) {
                            Throwable ex = errors.b();
                            if (ex != null) {
                                downstream.onError(ex);
                            } else {
                                downstream.onComplete();
                            }
                            return;
                        }

                        u00.e(requested, 1);

                        if (prefetch != Integer.MAX_VALUE) {
                            upstream.request(1);
                        }
                    } else {
                        pq9<R> q = getOrCreateQueue();
                        // Synchronized because other sources may offer into the same queue from
                        // their own threads at the same time.
                        synchronized (q) {
                            q.offer(item);
                        }
                    }

                    if (decrementAndGet() == 0) {
                        return;
                    }
                    drainLoop();
                    return;
                }
            }

            // Slow path: the result is queued before active is decremented, so a drainLoop that
            // sees active reach 0 finds it in the queue.
            pq9<R> q = getOrCreateQueue();
            synchronized (q) {
                q.offer(item);
            }
            active.decrementAndGet();
            if (getAndIncrement() != 0) {
                return;
            }
            drainLoop();
        }

        @Override
        public void onComplete() {
            // Removes the upstream's own unit; the stream ends once every started source has
            // finished too.
            active.decrementAndGet();
            drain();
        }

        @Override
        public void onError(Throwable e) {
            active.decrementAndGet();
            if (errors.a(e)) {
                // The started sources are disposed at once; upstream is not cancelled here because
                // it has already failed.
                if (!delayErrors) {
                    set.dispose();
                }
                drain();
            } else {
                ny8.u(e);
            }
        }

        @Override
        public void onNext(T item) {
            t66<? extends R> ms;

            try {
                ms = r47.e(mapper.apply(item), "The mapper returned a null MaybeSource");
            } catch (Throwable ex) {
                // The upstream is cancelled and the failure goes through onError, which also
                // removes the upstream's unit from active.
                rt2.b(ex);
                upstream.cancel();
                onError(ex);
                return;
            }

            // Counted before subscribing, so a source that finishes during ms.subscribe cannot
            // bring active to 0 early.
            active.getAndIncrement();

            ItemObserver inner = new ItemObserver();
            // After cancel, or when set.b refuses the observer, the source is never subscribed.
            if (!cancelled) {
                if (set.b(inner)) {
                    ms.subscribe(inner);
                }
            }
        }

        @Override
        public void onSubscribe(zx9 subscription) {
            if (by9.validate(this.upstream, subscription)) {
                this.upstream = subscription;

                // Downstream gets this subscription before upstream is asked for items, so no
                // result can reach it before its onSubscribe.
                downstream.onSubscribe(this);

                int p = prefetch;

                if (p == Integer.MAX_VALUE) {
                    subscription.request(Long.MAX_VALUE);
                } else {
                    subscription.request(p);
                }
            }
        }

        @Override
        public void request(long n) {
            if (by9.validate(n)) {
                // A count that passes by9.validate goes to u00.a with requested, and drain then
                // emits what is already queued.
                u00.a(requested, n);
                drain();
            }
        }

        /**
         * Being an inner class, each instance reports its success, completion or failure, together
         * with itself, to the enclosing OuterSubscriber; the Disposable it holds is set once
         * through pe2.setOnce.
         */
        public final class ItemObserver extends AtomicReference<Disposable> implements m66<R>, Disposable {

            private static final long serialVersionUID = -502562646270949838L;

            @Override
            public void dispose() {
                pe2.dispose(this);
            }

            @Override
            public boolean isDisposed() {
                return pe2.isDisposed(get());
            }

            @Override
            public void onComplete() {
                innerComplete(this);
            }

            @Override
            public void onError(Throwable e) {
                innerError(this, e);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                pe2.setOnce(this, disposable);
            }

            @Override
            public void onSuccess(R item) {
                innerSuccess(this, item);
            }
        }
    }
}
