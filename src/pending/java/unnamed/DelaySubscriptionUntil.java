/*
 * Holds back the subscription to source until other emits its first item or completes. An error
 * from other goes straight downstream, and source is then never subscribed. The downstream
 * receives one SubscriptionArbiter at once. It first carries a wrapper around other's subscription
 * and later the source's own, so cancelling works at both stages. OtherSubscriber is an inner
 * class so that it can read the enclosing source field.
 */
package unnamed;

import io.reactivex.FlowableSubscriber;

public final class DelaySubscriptionUntil<T, U> extends Flowable<T> {

    public final Publisher<? extends T> source;

    public final Publisher<U> other;

    public DelaySubscriptionUntil(Publisher<? extends T> source, Publisher<U> other) {
        this.source = source;
        this.other = other;
    }

    @Override
    public void subscribeActual(Subscriber<? super T> downstream) {

        SubscriptionArbiter serial = new SubscriptionArbiter();
        downstream.onSubscribe(serial);
        OtherSubscriber other = new OtherSubscriber(serial, downstream);
        this.other.subscribe(other);
    }

    public final class OtherSubscriber implements FlowableSubscriber<U> {

        public final SubscriptionArbiter arbiter;

        public final Subscriber<? super T> downstream;

        public boolean done;

        public OtherSubscriber(SubscriptionArbiter serial, Subscriber<? super T> downstream) {
            arbiter = serial;
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Subscription s) {
            arbiter.setSubscription(new ForwardingSubscription(s));
            // other is drained without limit because only its first signal matters. Downstream
            // requests never reach it, since the wrapper ignores them.
            s.request(Long.MAX_VALUE);
        }

        @Override
        public void onNext(U t) {
            // The first item counts as completion. The done flag then keeps other's real
            // onComplete from subscribing to source a second time.
            onComplete();
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;

            source.subscribe(new SourceSubscriber());
        }

        public final class ForwardingSubscription implements Subscription {

            public final Subscription upstream;

            public ForwardingSubscription(Subscription s) {
                this.upstream = s;
            }

            @Override
            public void request(long n) {
                // ignored
            }

            @Override
            public void cancel() {
                upstream.cancel();
            }
        }

        public final class SourceSubscriber implements FlowableSubscriber<T> {

            @Override
            public void onSubscribe(Subscription s) {
                // From here the arbiter routes downstream requests and cancellation to the source.
                arbiter.setSubscription(s);
            }

            @Override
            public void onNext(T t) {
                // Source signals pass through unchanged, with no done guard of their own.
                downstream.onNext(t);
            }

            @Override
            public void onError(Throwable t) {
                downstream.onError(t);
            }

            @Override
            public void onComplete() {
                downstream.onComplete();
            }
        }
    }
}
