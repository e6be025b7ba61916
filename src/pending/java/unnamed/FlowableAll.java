/*
 * Reduces an upstream Flowable to a single Boolean that is true only if the predicate accepts
 * every item. AllSubscriber requests all items from upstream and tests each one. On the first
 * rejection it cancels upstream and emits false. Normal completion emits true, so an empty source
 * yields true. A predicate that throws cancels upstream and becomes an error. The done flag turns
 * every later signal into a no-op, except late errors, which go to RxJavaPlugins.onError.
 */
package unnamed;

import io.reactivex.FlowableSubscriber;

public final class FlowableAll<T> extends AbstractFlowableWithUpstream<T, Boolean> {
    public final Predicate<? super T> predicate;

    public FlowableAll(Flowable<T> source, Predicate<? super T> predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Subscriber<? super Boolean> s) {
        source.subscribe(new AllSubscriber<T>(s, predicate));
    }

    public static final class AllSubscriber<T> extends DeferredScalarSubscription<Boolean> implements FlowableSubscriber<T> {

        private static final long serialVersionUID = -3521127104134758517L;

        public final Predicate<? super T> predicate;

        public Subscription upstream;

        public boolean done;

        public AllSubscriber(Subscriber<? super Boolean> s, Predicate<? super T> predicate) {
            super(s);
            this.predicate = predicate;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;

                a.onSubscribe(this);

                // Requests without limit because the answer may depend on every item. Backpressure
                // applies only to the single Boolean, which complete holds until it is requested.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }

            boolean b;

            try {
                b = predicate.test(t);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                // Cancels before signaling so upstream stops producing. onError then sets done, so
                // any item still arriving is ignored.
                upstream.cancel();
                onError(e);
                return;
            }

            if (!b) {
                done = true;
                upstream.cancel();
                complete(false);
            }
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            a.onError(t);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }
            done = true;
            complete(true);
        }

        @Override
        public void cancel() {
            super.cancel();
            upstream.cancel();
        }
    }
}
