/*
 * Reduces a Flowable to one Boolean. The result is false as soon as an item fails the predicate,
 * and true if the source completes with every item passing, including an empty source. Each
 * subscriber gets its own AnyMatchSubscriber, which requests every item, cancels the source once
 * the answer is known and drops later signals through its done flag. fuseToFlowable instead hands
 * the same source and predicate to FlowableAll through the assembly hook.
 */
package unnamed;

import io.reactivex.FlowableSubscriber;
import io.reactivex.disposables.Disposable;

public final class AnyMatchSingle<T> extends Single<Boolean> implements FuseToFlowable<Boolean> {

    public final Flowable<T> source;

    public final Predicate<? super T> predicate;

    public AnyMatchSingle(Flowable<T> source, Predicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public Flowable<Boolean> fuseToFlowable() {
        return RxJavaPlugins.onAssembly(new FlowableAll<>(source, predicate));
    }

    @Override
    public void subscribeActual(SingleObserver<? super Boolean> s) {
        source.subscribe(new AnyMatchSubscriber<>(s, predicate));
    }

    public static final class AnyMatchSubscriber<T> implements FlowableSubscriber<T>, Disposable {

        public final SingleObserver<? super Boolean> downstream;

        public final Predicate<? super T> predicate;

        public Subscription upstream;

        public boolean done;

        public AnyMatchSubscriber(SingleObserver<? super Boolean> downstream, Predicate<? super T> predicate) {
            this.downstream = downstream;
            this.predicate = predicate;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                downstream.onSubscribe(this);
                // Demand is unbounded because the answer can depend on every item.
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
            } catch (Throwable ex) {
                // Fatal errors are rethrown. Any other predicate failure cancels the source and
                // goes through onError, which sets done so that later items are dropped.
                Exceptions.throwIfFatal(ex);
                upstream.cancel();
                upstream = SubscriptionHelper.CANCELLED;
                onError(ex);
                return;
            }

            // Example: with items 2, 4, 5 and an is-even predicate, 2 and 4 pass, and 5 yields
            // false. The source is then cancelled and no further item is tested.
            if (!b) {
                done = true;
                upstream.cancel();
                upstream = SubscriptionHelper.CANCELLED;
                downstream.onSuccess(false);
            }
        }

        @Override
        public void onError(Throwable t) {
            // A Single observer accepts only one terminal signal, so a late error goes to the
            // global handler instead.
            if (done) {
                RxJavaPlugins.onError(t);
                return;
            }

            done = true;
            upstream = SubscriptionHelper.CANCELLED;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (done) {
                return;
            }

            done = true;
            upstream = SubscriptionHelper.CANCELLED;
            downstream.onSuccess(true);
        }

        @Override
        public void dispose() {
            upstream.cancel();
            upstream = SubscriptionHelper.CANCELLED;
        }

        @Override
        public boolean isDisposed() {
            // Terminal events also store CANCELLED, so this reports true after completion or error
            // as well as after dispose.
            return upstream == SubscriptionHelper.CANCELLED;
        }
    }
}
