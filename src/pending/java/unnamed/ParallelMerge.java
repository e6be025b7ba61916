/*
 * Merges every rail of a ParallelFlowable into one downstream Subscriber and respects downstream
 * demand. subscribeActual picks a fail-fast or delay-errors coordinator, gives it to downstream,
 * and then subscribes one inner subscriber per rail. Each inner subscriber forwards its signals to
 * the shared coordinator. The coordinator emits a value directly when it holds the emission right
 * and there is demand; otherwise it queues the value per rail. A work-in-progress counter, the
 * AtomicInteger value of the coordinator, makes sure only one thread runs drainLoop at a time.
 * drainLoop polls the rails round-robin, subtracts what it emitted from requested, and finishes
 * once no rail is active and no queue holds a value.
 */
package unnamed;

import io.reactivex.FlowableSubscriber;
import io.reactivex.exceptions.MissingBackpressureException;
import io.reactivex.parallel.ParallelFlowable;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Merges the individual 'rails' of the source sequence into a single Publisher.
 *
 * @param <T> the value type of the sequences
 */
public final class ParallelMerge<T> extends ac3<T> {

    public final ParallelFlowable<? extends T> source;

    /**
     * Amount each rail requests up front; it is also the capacity of each rail's queue and the
     * base for the replenish threshold.
     */
    public final int prefetch;

    public final boolean delayErrors;

    public ParallelMerge(ParallelFlowable<? extends T> source, int prefetch, boolean delayErrors) {
        this.source = source;
        this.prefetch = prefetch;
        this.delayErrors = delayErrors;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> s) {

        BaseMergeSubscriber<T> parent;

        if (delayErrors) {
            parent = new DelayErrorMergeSubscriber<T>(s, source.parallelism(), prefetch);
        } else {
            parent = new MergeSubscriber<T>(s, source.parallelism(), prefetch);
        }

        // Downstream gets the Subscription before any rail is subscribed, so it can request or
        // cancel before values start arriving.
        s.onSubscribe(parent);

        // The array length equals source.parallelism(), which matches one inner subscriber to each
        // rail.
        source.subscribe(parent.subscribers);
    }

    /**
     * The inherited AtomicInteger value is the work-in-progress count: whoever raises it from zero
     * owns emission and must keep draining until it falls back to zero.
     */
    public abstract static class BaseMergeSubscriber<T> extends AtomicInteger implements Subscription {

        private static final long serialVersionUID = 3100232009247827843L;

        public final Subscriber<? super T> downstream;

        public final MergeInnerSubscriber<T>[] subscribers;

        /**
         * Outstanding downstream demand; Long.MAX_VALUE is treated as unbounded and is never
         * decremented.
         */
        public final AtomicLong requested;

        public final iu errors;

        /**
         * Rails that have not yet terminated; it starts at n, and zero means no more values can be
         * queued.
         */
        public final AtomicInteger active;

        /**
         * Set only by cancel; drain loops that see it drop the queues and stop without signalling
         * downstream.
         */
        public volatile boolean done;

        public BaseMergeSubscriber(Subscriber<? super T> actual, int n, int prefetch) {
            this.downstream = actual;
            this.errors = new iu();
            this.requested = new AtomicLong();
            this.active = new AtomicInteger();

            @SuppressWarnings("unchecked")
            MergeInnerSubscriber<T>[] a = new MergeInnerSubscriber[n];
            for (int i = 0; i < n; i++) {
                a[i] = new MergeInnerSubscriber<T>(this, prefetch);
            }
            subscribers = a;
            // lazySet is enough here because the count is published before any rail is subscribed
            // in subscribeActual.
            active.lazySet(n);
        }

        @Override
        public void request(long n) {
            // Only an amount accepted by by9.validate is added to requested (through u00.a), and
            // then drain runs so values already queued can go out.
            if (by9.validate(n)) {
                u00.a(requested, n);
                drain();
            }
        }

        @Override
        public void cancel() {
            if (!done) {
                done = true;
                cancelAll();
                // A count of zero means no drainLoop is running, so the queues are dropped here;
                // otherwise the running loop sees done and drops them itself.
                if (getAndIncrement() == 0) {
                    clearQueues();
                }
            }
        }

        public abstract void innerError(Throwable ex);

        public abstract void innerComplete();

        public abstract void innerNext(MergeInnerSubscriber<T> inner, T value);

        public abstract void drain();

        public void cancelAll() {
            for (MergeInnerSubscriber<T> s : subscribers) {
                s.cancel();
            }
        }

        public void clearQueues() {
            for (MergeInnerSubscriber<T> s : subscribers) {
                s.queue = null;
            }
        }
    }

    public static final class MergeSubscriber<T> extends BaseMergeSubscriber<T> {

        private static final long serialVersionUID = 6312374661811000451L;

        public MergeSubscriber(Subscriber<? super T> actual, int n, int prefetch) {
            super(actual, n, prefetch);
        }

        @Override
        public void innerNext(MergeInnerSubscriber<T> inner, T value) {
            // Fast path: winning the 0-to-1 change makes this thread the only emitter, so with
            // demand the value goes straight downstream without touching the queue.
            if (get() == 0 && compareAndSet(0, 1)) {
                if (requested.get() != 0L) {
                    downstream.onNext(value);
                    if (requested.get() != Long.MAX_VALUE) {
                        requested.decrementAndGet();
                    }
                    // Credits one consumed value to the rail, which may ask its upstream for more
                    // in a batch.
                    inner.requestMore(1);
                } else {
                    // Without demand the value is queued; a full queue means the rail sent more
                    // than prefetch allowed, so every rail is cancelled and the error is reported
                    // once.
                    if (!inner.getQueue().offer(value)) {
                        cancelAll();
                        MissingBackpressureException ex = new MissingBackpressureException("Queue full?!");
                        if (errors.compareAndSet(null, ex)) {
                            downstream.onError(ex);
                        } else {
                            ny8.u(ex);
                        }
                        return;
                    }
                }
                // A non-zero result means other signals arrived while this thread was emitting, so
                // it keeps ownership and drains them.
                if (decrementAndGet() == 0) {
                    return;
                }
            } else {
                // Slow path: another thread holds emission, so the value is queued and the
                // increment below tells that owner to loop again.
                if (!inner.getQueue().offer(value)) {
                    cancelAll();
                    innerError(new MissingBackpressureException("Queue full?!"));
                    return;
                }

                if (getAndIncrement() != 0) {
                    return;
                }
            }
            drainLoop();
        }

        @Override
        public void innerError(Throwable ex) {
            // The first error wins; it cancels all rails and drainLoop delivers it. A different
            // later error goes to ny8.u, and the same instance signalled again is ignored.
            if (errors.compareAndSet(null, ex)) {
                cancelAll();
                drain();
            } else
            if (ex != errors.get()) {
                ny8.u(ex);
            }
        }

        @Override
        public void innerComplete() {
            active.decrementAndGet();
            drain();
        }

        @Override
        public void drain() {
            if (getAndIncrement() != 0) {
                return;
            }

            drainLoop();
        }

        public void drainLoop() {
            MergeInnerSubscriber<T>[] s = this.subscribers;
            int n = s.length;
            Subscriber<? super T> a = this.downstream;

            // missed counts the signals this pass has accounted for; it starts at 1 for the
            // increment that made this thread the owner.
            int missed = 1;

            for (;;) {

                long r = requested.get();
                long e = 0L;

                while (e != r) {
                    if (done) {
                        clearQueues();
                        return;
                    }

                    Throwable ex = errors.get();
                    if (ex != null) {
                        clearQueues();
                        a.onError(ex);
                        return;
                    }

                    // active is read before the queues are polled: if it was already zero, no rail
                    // can add values later, so empty queues then really mean completion.
                    boolean d = active.get() == 0;

                    boolean empty = true;

                    // One value per rail per pass keeps the rails interleaved. Example: demand r =
                    // 2 with values in rails 0, 1 and 2 emits from rail 0 and rail 1, and then e
                    // == r stops the pass, so rail 2 waits for more demand.
                    for (int i = 0; i < n; i++) {
                        MergeInnerSubscriber<T> inner = s[i];

                        lg9<T> q = inner.queue;
                        // A null queue means the rail has never needed to buffer, so there is
                        // nothing to poll.
                        if (q != null) {
                            T v = q.poll();

                            if (v != null) {
                                empty = false;
                                a.onNext(v);
                                inner.consumedOne();

                                if (++e == r) {
                                    break;
                                }
                            }
                        }
                    }

                    if (d && empty) {
                        a.onComplete();
                        return;
                    }

                    if (empty) {
                        break;
                    }
                }

                // Demand is used up, but termination is still checked so completion or an error
                // can go out without waiting for another request.
                if (e == r) {
                    if (done) {
                        clearQueues();
                        return;
                    }

                    Throwable ex = errors.get();
                    if (ex != null) {
                        clearQueues();
                        a.onError(ex);
                        return;
                    }

                    boolean d = active.get() == 0;

                    boolean empty = true;

                    for (int i = 0; i < n; i++) {
                        MergeInnerSubscriber<T> inner = s[i];
                        mg9<T> q = inner.queue;
                        if (q != null && !q.isEmpty()) {
                            empty = false;
                            break;
                        }
                    }

                    if (d && empty) {
                        a.onComplete();
                        return;
                    }
                }

                // Emitted values are taken off requested in one step; with r = Long.MAX_VALUE
                // demand stays unbounded.
                if (e != 0) {
                    if (r != Long.MAX_VALUE) {
                        requested.addAndGet(-e);
                    }
                }

                // If no new signals arrived (w == missed), the count is lowered and the loop exits
                // at zero; otherwise it loops again with the latest count so no wake-up is lost.
                int w = get();
                if (w == missed) {
                    missed = addAndGet(-missed);
                    if (missed == 0) {
                        break;
                    }
                } else {
                    missed = w;
                }
            }
        }
    }

    /**
     * Same emission scheme as MergeSubscriber, except that rail errors are only collected:
     * downstream gets a combined error through errors.b() once every rail has ended and all queues
     * are drained.
     */
    public static final class DelayErrorMergeSubscriber<T> extends BaseMergeSubscriber<T> {

        private static final long serialVersionUID = -5737965195918321883L;

        public DelayErrorMergeSubscriber(Subscriber<? super T> actual, int n, int prefetch) {
            super(actual, n, prefetch);
        }

        @Override
        public void innerNext(MergeInnerSubscriber<T> inner, T value) {
            if (get() == 0 && compareAndSet(0, 1)) {
                if (requested.get() != 0L) {
                    downstream.onNext(value);
                    if (requested.get() != Long.MAX_VALUE) {
                        requested.decrementAndGet();
                    }
                    inner.requestMore(1);
                } else {
                    if (!inner.getQueue().offer(value)) {
                        // On overflow only the overflowing rail is cancelled and counted as
                        // finished, so the other rails keep delivering.
                        inner.cancel();
                        errors.a(new MissingBackpressureException("Queue full?!"));
                        active.decrementAndGet();
                        drainLoop();
                        return;
                    }
                }
                if (decrementAndGet() == 0) {
                    return;
                }
            } else {
                if (!inner.getQueue().offer(value)) {
                    // The error is recorded and active lowered only when inner.cancel() returns
                    // true, so each rail is counted as finished at most once.
                    if (inner.cancel()) {
                        errors.a(new MissingBackpressureException("Queue full?!"));
                        active.decrementAndGet();
                    }
                }

                if (getAndIncrement() != 0) {
                    return;
                }
            }
            drainLoop();
        }

        @Override
        public void innerError(Throwable ex) {
            // A failing rail ends only itself: its error is kept, it is counted as finished, and
            // values already queued from other rails still go out.
            errors.a(ex);
            active.decrementAndGet();
            drain();
        }

        @Override
        public void innerComplete() {
            active.decrementAndGet();
            drain();
        }

        @Override
        public void drain() {
            if (getAndIncrement() != 0) {
                return;
            }

            drainLoop();
        }

        public void drainLoop() {
            MergeInnerSubscriber<T>[] s = this.subscribers;
            int n = s.length;
            Subscriber<? super T> a = this.downstream;

            int missed = 1;

            for (;;) {

                long r = requested.get();
                long e = 0L;

                while (e != r) {
                    if (done) {
                        clearQueues();
                        return;
                    }

                    boolean d = active.get() == 0;

                    boolean empty = true;

                    for (int i = 0; i < n; i++) {
                        MergeInnerSubscriber<T> inner = s[i];

                        lg9<T> q = inner.queue;
                        if (q != null) {
                            T v = q.poll();

                            if (v != null) {
                                empty = false;
                                a.onNext(v);
                                inner.consumedOne();

                                if (++e == r) {
                                    break;
                                }
                            }
                        }
                    }

                    // With all rails ended and nothing left to emit, the collected errors decide
                    // between onError and onComplete.
                    if (d && empty) {
                        if (errors.get() != null) {
                            a.onError(errors.b());
                        } else {
                            a.onComplete();
                        }
                        return;
                    }

                    if (empty) {
                        break;
                    }
                }

                if (e == r) {
                    if (done) {
                        clearQueues();
                        return;
                    }

                    boolean d = active.get() == 0;

                    boolean empty = true;

                    for (int i = 0; i < n; i++) {
                        MergeInnerSubscriber<T> inner = s[i];
                        mg9<T> q = inner.queue;
                        if (q != null && !q.isEmpty()) {
                            empty = false;
                            break;
                        }
                    }

                    if (d && empty) {
                        if (errors.get() != null) {
                            a.onError(errors.b());
                        } else {
                            a.onComplete();
                        }
                        return;
                    }
                }

                if (e != 0) {
                    if (r != Long.MAX_VALUE) {
                        requested.addAndGet(-e);
                    }
                }

                int w = get();
                if (w == missed) {
                    missed = addAndGet(-missed);
                    if (missed == 0) {
                        break;
                    }
                } else {
                    missed = w;
                }
            }
        }
    }

    /**
     * Per-rail subscriber: the AtomicReference holds the rail's upstream Subscription. Its
     * requested and queue fields are used by one thread at a time, either the rail's onNext or the
     * coordinator's emitter.
     */
    public static final class MergeInnerSubscriber<T>
    extends AtomicReference<Subscription>
    implements FlowableSubscriber<T> {

        private static final long serialVersionUID = 8410034718427740355L;

        public final BaseMergeSubscriber<T> parent;

        public final int prefetch;

        /**
         * Replenish threshold, three quarters of prefetch rounded up; for prefetch 128 it is 128 -
         * (128 >> 2) = 96, so more is requested after every 96 consumed values.
         */
        public final int limit;

        /**
         * Values consumed since the last upstream request, not outstanding demand.
         */
        public long requested;

        /**
         * volatile because the queue is created in onNext and polled by whichever thread runs
         * drainLoop.
         */
        public volatile lg9<T> queue;

        public MergeInnerSubscriber(BaseMergeSubscriber<T> parent, int prefetch) {
            this.parent = parent;
            this.prefetch = prefetch;
            this.limit = prefetch - (prefetch >> 2);
        }

        @Override
        public void onSubscribe(Subscription s) {
            // Requests the first batch only if this is the first Subscription set on this rail.
            if (by9.setOnce(this, s)) {
                s.request(prefetch);
            }
        }

        @Override
        public void onNext(T t) {
            parent.innerNext(this, t);
        }

        @Override
        public void onError(Throwable t) {
            parent.innerError(t);
        }

        @Override
        public void onComplete() {
            parent.innerComplete();
        }

        public boolean cancel() {
            return by9.cancel(this);
        }

        public void requestMore(long n) {
            long r = requested + n;
            // Uses >= because n may exceed 1; the whole accumulated amount is requested and the
            // counter resets. Example: with limit 96, a count of 95 plus 1 requests 96.
            if (r >= limit) {
                requested = 0L;
                get().request(r);
            } else {
                requested = r;
            }
        }

        public void consumedOne() {
            long r = requested + 1;
            // Values are consumed one at a time here, so the count reaches limit exactly before it
            // resets.
            if (r == limit) {
                requested = 0L;
                get().request(r);
            } else {
                requested = r;
            }
        }

        public lg9<T> getQueue() {
            lg9<T> q = queue;
            if (q == null) {
                // Created only when the rail first has to buffer, with capacity prefetch, so an
                // offer fails only when the rail sends more than it was allowed.
                q = new hq9<T>(prefetch);
                queue = q;
            }
            return q;
        }
    }
}
