/*
 * Counts the items of the upstream Flowable and emits the total as a single Long when the upstream
 * completes. subscribeActual wraps each subscriber in its own CountSubscriber, which asks for
 * unlimited items and increments count on each one. On completion it passes count to complete,
 * which delivers it once downstream has requested. Errors pass through unchanged and the partial
 * count is dropped.
 */
package unnamed;

import io.reactivex.FlowableSubscriber;

public final class FlowableCountLong<T> extends AbstractFlowableWithUpstream<T, Long> {

    public FlowableCountLong(Flowable<T> source) {
        super(source);
    }

    @Override
    public void subscribeActual(Subscriber<? super Long> s) {
        source.subscribe(new CountSubscriber(s));
    }

    public static final class CountSubscriber extends DeferredScalarSubscription<Long> implements FlowableSubscriber<Object> {

        private static final long serialVersionUID = 4973004223787171406L;

        public Subscription upstream;

        public long count;

        public CountSubscriber(Subscriber<? super Long> actual) {
            super(actual);
        }

        @Override
        public void cancel() {
            super.cancel();
            // Cancelling also stops the upstream; otherwise it would keep emitting items that no
            // one will receive.
            upstream.cancel();
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;

                // Downstream gets this subscription before any request goes upstream, so its
                // request and cancel calls reach the deferred value before items can arrive.
                downstream.onSubscribe(this);

                // Every item must be seen to count them, so the upstream is asked for unlimited
                // items. Downstream backpressure applies only to the single result.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(Object t) {
            ++count;
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            complete(count);
        }
    }
}
