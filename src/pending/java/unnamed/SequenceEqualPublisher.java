/*
 * Emits a single Boolean telling whether two publishers produce equal sequences, compared pair by
 * pair with a predicate. subscribeActual hands a coordinator to the downstream, then subscribes
 * one inner subscriber to each source; each inner subscriber buffers items and calls the
 * coordinator's drain on every signal. drain, guarded by a work-in-progress counter, takes one
 * item from each side, compares them and requests more in batches, ending on a mismatch, on both
 * sides finishing together, or on the first error.
 */
package unnamed;

import io.reactivex.FlowableSubscriber;
import io.reactivex.exceptions.MissingBackpressureException;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class SequenceEqualPublisher<T> extends Flowable<Boolean> {

    public final Publisher<? extends T> first;

    public final Publisher<? extends T> second;

    public final BiPredicate<? super T, ? super T> comparer;

    public final int bufferSize;

    public SequenceEqualPublisher(Publisher<? extends T> first, Publisher<? extends T> second, BiPredicate<? super T, ? super T> comparer, int bufferSize) {
        this.first = first;
        this.second = second;
        this.comparer = comparer;
        this.bufferSize = bufferSize;
    }

    @Override
    public void subscribeActual(Subscriber<? super Boolean> s) {
        // The coordinator reaches the downstream before either source is subscribed, so a cancel
        // there is seen before any item arrives.
        SequenceEqualCoordinator<T> parent = new SequenceEqualCoordinator<T>(s, bufferSize, comparer);
        s.onSubscribe(parent);
        parent.subscribeBoth(first, second);
    }

    public static final class SequenceEqualCoordinator<T> extends DeferredScalarSubscription<Boolean>
            implements SequenceEqualListener {

        private static final long serialVersionUID = -6178010334400373240L;

        public final SequenceEqualSubscriber<T> first;

        public final SequenceEqualSubscriber<T> second;

        public final AtomicInteger wip;

        public final BiPredicate<? super T, ? super T> comparer;

        public final AtomicThrowable errors;

        /**
         * Items polled but not yet compared stay here across drain passes, so a side that is ahead
         * keeps its value while the other side is still empty.
         */
        public T leftItem;

        public T rightItem;

        public SequenceEqualCoordinator(Subscriber<? super Boolean> s, int bufferSize, BiPredicate<? super T, ? super T> comparer) {
            super(s);
            this.comparer = comparer;
            wip = new AtomicInteger();
            first = new SequenceEqualSubscriber<T>(this, bufferSize);
            second = new SequenceEqualSubscriber<T>(this, bufferSize);
            errors = new AtomicThrowable();
        }

        @Override
        public void onError2(Throwable t) {
            // addThrowable fails once the errors holder has been terminated, so errors arriving
            // after the result was decided go to the global RxJavaPlugins handler.
            if (errors.addThrowable(t)) {
                drain();
            } else {
                RxJavaPlugins.onError(t);
            }
        }

        @Override
        public void drain() {
            // Only the caller that moves wip from 0 runs the loop; other callers just raise the
            // counter so the running loop makes another pass.
            if (wip.getAndIncrement() != 0) {
                return;
            }

            int missed = 1;
            for (; ; ) {

                SimpleQueue<T> q1 = first.queue;
                SimpleQueue<T> q2 = second.queue;

                if (q1 != null && q2 != null) {
                    for (; ; ) {
                        if (isCancelled()) {
                            first.clearQueue();
                            second.clearQueue();
                            return;
                        }

                        if (errors.get() != null) {
                            clearSubscribers();

                            downstream.onError(errors.terminate());
                            return;
                        }

                        // done is read before polling: if a side was already done and its poll
                        // then comes back empty, that side is truly exhausted.
                        boolean d1 = first.done;

                        T a = leftItem;
                        if (a == null) {
                            try {
                                a = q1.poll();
                            } catch (Throwable ex) {
                                Exceptions.throwIfFatal(ex);
                                clearSubscribers();
                                errors.addThrowable(ex);
                                downstream.onError(errors.terminate());
                                return;
                            }
                            leftItem = a;
                        }

                        boolean e1 = a == null;

                        boolean d2 = second.done;
                        T b = rightItem;
                        if (b == null) {
                            try {
                                b = q2.poll();
                            } catch (Throwable ex) {
                                Exceptions.throwIfFatal(ex);
                                clearSubscribers();
                                errors.addThrowable(ex);
                                downstream.onError(errors.terminate());
                                return;
                            }
                            rightItem = b;
                        }
                        boolean e2 = b == null;

                        // Both finished and both empty means the sequences are equal; for example
                        // [1,2] against [1,2] ends here with true after two matched pairs.
                        if (d1 && d2 && e1 && e2) {
                            complete(true);
                            return;
                        }
                        // One side exhausted while the other still holds an item means the lengths
                        // differ, so [1,2] against [1] yields false.
                        if ((d1 && d2 && e1 != e2)) {
                            clearSubscribers();
                            complete(false);
                            return;
                        }

                        // Wait for more items when either side has nothing to compare yet.
                        if (e1 || e2) {
                            break;
                        }

                        boolean c;

                        try {
                            c = comparer.test(a, b);
                        } catch (Throwable ex) {
                            Exceptions.throwIfFatal(ex);
                            clearSubscribers();
                            errors.addThrowable(ex);
                            downstream.onError(errors.terminate());
                            return;
                        }

                        if (!c) {
                            clearSubscribers();
                            complete(false);
                            return;
                        }

                        // Clearing both slots makes the next pass poll fresh items; each matched
                        // pair counts once toward the replenishment batch in requestMore.
                        leftItem = null;
                        rightItem = null;

                        first.requestMore();
                        second.requestMore();
                    }
                } else if (isCancelled()) {
                    first.clearQueue();
                    second.clearQueue();
                    return;
                } else if (errors.get() != null) {
                    clearSubscribers();

                    downstream.onError(errors.terminate());
                    return;
                }

                // Subtracts the signals already handled; a nonzero result means drain was called
                // meanwhile, so the loop repeats instead of losing that work.
                missed = wip.addAndGet(-missed);
                if (missed == 0) {
                    break;
                }
            }
        }


        @Override
        public void cancel() {
            super.cancel();
            first.cancel2();
            second.cancel2();
            // Queues are cleared here only if no drain is running; otherwise the running drain
            // sees isCancelled and clears them. The increment is never undone, so later drain
            // calls return at once.
            if (wip.getAndIncrement() == 0) {
                first.clearQueue();
                second.clearQueue();
            }
        }

        public void clearSubscribers() {
            first.cancel2();
            first.clearQueue();
            second.cancel2();
            second.clearQueue();
        }

        public void subscribeBoth(Publisher<? extends T> source1, Publisher<? extends T> source2) {
            source1.subscribe(first);
            source2.subscribe(second);
        }
    }

    /**
     * The AtomicReference holds the upstream Subscription so cancel2 can cancel it atomically even
     * if it arrives later.
     */
    public static final class SequenceEqualSubscriber<T> extends AtomicReference<Subscription>
            implements FlowableSubscriber<T> {

        private static final long serialVersionUID = 4804128302091633067L;

        public final SequenceEqualListener parent;

        public final int limit;

        public final int prefetch;

        public long produced;

        public volatile SimpleQueue<T> queue;
        public volatile boolean done;

        public int sourceMode;

        public SequenceEqualSubscriber(SequenceEqualListener parent, int prefetch) {
            this.parent = parent;
            // The replenishment threshold is three quarters of prefetch: for prefetch 128, limit
            // is 128 - 32 = 96.
            this.limit = prefetch - (prefetch >> 2);
            this.prefetch = prefetch;
        }

        public void cancel2() {
            SubscriptionHelper.cancel(this);
        }

        public void clearQueue() {
            SimpleQueue<T> q = queue;
            if (q != null) {
                q.clear();
            }
        }

        public void requestMore() {
            // Synchronous fused sources (mode 1) need no requests.
            if (sourceMode != 1) {
                // With limit 96, the 96th consumed item triggers request(96) and resets the
                // counter, so requests go out in batches rather than one by one.
                long p = produced + 1;
                if (p >= limit) {
                    produced = 0L;
                    get().request(p);
                } else {
                    produced = p;
                }
            }
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.setOnce(this, s)) {

                if (s instanceof QueueSubscription) {
                    QueueFuseable<T> qs = (QueueSubscription<T>) s;

                    // 3: any fusion mode, 1: synchronous, 2: asynchronous
                    int m = qs.requestFusion(3);
                    // In synchronous fusion the source itself is the queue and already complete,
                    // so done is set and drain runs at once without any request.
                    if (m == 1) {
                        sourceMode = m;
                        queue = qs;
                        done = true;
                        parent.drain();
                        return;
                    }
                    // Asynchronous fusion uses the source as the queue but still needs the
                    // prefetch request; onNext then only signals that items are available.
                    if (m == 2) {
                        sourceMode = m;
                        queue = qs;
                        s.request(prefetch);
                        return;
                    }
                }

                // Without fusion, items arrive through onNext and are buffered in a bounded queue
                // sized to the prefetch amount.
                queue = new SpscArrayQueue<T>(prefetch);
                s.request(prefetch);
            }
        }

        @Override
        public void onNext(T t) {
            // Only in mode 0 does onNext carry an item to enqueue; a full queue means the source
            // sent more than was requested.
            if (sourceMode == 0) {
                if (!queue.offer(t)) {
                    onError(new MissingBackpressureException());
                    return;
                }
            }
            parent.drain();
        }

        @Override
        public void onError(Throwable t) {
            parent.onError2(t);
        }

        @Override
        public void onComplete() {
            // done is set before drain so the loop sees the completion together with the empty
            // queue.
            done = true;
            parent.drain();
        }
    }

    public interface SequenceEqualListener {

        void onError2(Throwable e);

        void drain();
    }
}
