/*
 * Subscriber that hands a single value downstream only once the downstream has asked for one. One
 * AtomicLong state settles the race between emit and request.
 */
package unnamed;

import io.reactivex.FlowableSubscriber;

import java.util.concurrent.atomic.AtomicLong;

public abstract class SingleValueSubscriber<T, R> extends AtomicLong implements FlowableSubscriber<T>, Subscription {
    /**
     * AtomicLong is Serializable, so this class declares its own serialVersionUID.
     */
    private static final long serialVersionUID = 7917814472626990048L;
    public final Subscriber<? super R> downstream;
    public Subscription subscription;
    public R item;
    public long requested;

    public SingleValueSubscriber(Subscriber<? super R> downstream) {
        this.downstream = downstream;
    }

    // The sign bit marks a stored value; the remaining bits mark a pending downstream request.
    public final void emit(R item) {
        long r = requested;
        if (r != 0L) {
            // A non-zero requested count is passed to BackpressureMath.produced before the value
            // is stored or sent.
            BackpressureMath.produced(this, r);
        }

        for(;;) {
            long state = get();
            // A value has already been stored or sent, so this one goes to discard.
            if ((state & Long.MIN_VALUE) != 0) {
                discard(item);
                break;
            } else
            if ((state & Long.MAX_VALUE) != 0) {
                // The state becomes sign bit plus 1, stored and delivered, before onNext, so a
                // concurrent request cannot send the value again.
                lazySet(Long.MIN_VALUE | 1L);

                Subscriber<? super R> a = downstream;

                a.onNext(item);
                a.onComplete();

                break;
            } else {
                this.item = item;
                // Storing only succeeds from state 0. If a request slips in first, the CAS fails,
                // the item is cleared and the loop goes round again, this time taking the request
                // branch.
                if (compareAndSet(0, Long.MIN_VALUE)) {
                    return;
                }
                this.item = null;
            }
        }
    }

    /**
     * Hook for subclasses, called with any value after the first; it does nothing here.
     */
    public void discard(R value) {
        // optional action
    }

    @Override
    public void cancel() {
        // This assumes onSubscribe has already set subscription.
        subscription.cancel();
    }

    @Override
    public void onSubscribe(Subscription s) {
        // The upstream is accepted only if SubscriptionHelper.validate allows it against the
        // current subscription.
        if (SubscriptionHelper.validate(subscription, s)) {
            subscription = s;

            downstream.onSubscribe(this);
        }
    }


    @Override
    public final void request(long n) {
        // Requests that SubscriptionHelper.validate rejects are ignored.
        if (SubscriptionHelper.validate(n)) {
            long state;

            // The CAS loop adds n to the pending count with a cap, so that concurrent requests are
            // not lost.
            do {
                state = get();
                if ((state & Long.MIN_VALUE) != 0) {
                    // Only the caller that moves the state from stored to delivered sends the
                    // value; later requests find the extra bit and just return.
                    if (compareAndSet(Long.MIN_VALUE, Long.MIN_VALUE | 1L)) {
                        Subscriber<? super R> a = downstream;
                        a.onNext(item);
                        a.onComplete();
                    }
                    return;
                }
            } while (!compareAndSet(state, BackpressureMath.addCap(state, n)));

            // While no value has been stored, the demand is also passed upstream.
            subscription.request(n);
        }
    }
}
