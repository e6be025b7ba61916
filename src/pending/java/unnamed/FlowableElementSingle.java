/*
 * Turns a Flowable into a Single holding the one element at a zero-based position. subscribeActual
 * wraps the observer in ElementSubscriber, which takes the whole stream with unbounded demand,
 * counts items and cancels upstream at the wanted one. fuseToFlowable hands the same lookup to
 * FlowableElementAt, with true as its last argument.
 */
package unnamed;

import io.reactivex.FlowableSubscriber;

import java.util.NoSuchElementException;
import io.reactivex.disposables.Disposable;

/**
 * Emits the element at the given index of the source, or the default value (an error if it is
 * null) when the source completes first.
 */
public final class FlowableElementSingle<T> extends Single<T> implements FuseToFlowable<T> {
    public final Flowable<T> source;
    public final long index;
    public final T defaultValue;

    public FlowableElementSingle(Flowable<T> source, long index, T defaultValue) {
        this.source = source;
        this.index = index;
        this.defaultValue = defaultValue;
    }

    @Override
    public Flowable<T> fuseToFlowable() {
        return RxJavaPlugins.onAssembly(new FlowableElementAt<T>(source, index, defaultValue, true));
    }

    @Override
    public void subscribeActual(SingleObserver<? super T> t) {
        source.subscribe(new ElementSubscriber<T>(t, index, defaultValue));
    }

    public static final class ElementSubscriber<T> implements FlowableSubscriber<T>, Disposable {
        public final SingleObserver<? super T> downstream;

        public final long index;

        public final T defaultValue;

        public Subscription upstream;

        /**
         * Number of items skipped so far. It is compared with index before being incremented, so
         * it equals the position of the current item.
         */
        public long count;

        public boolean done;

        public ElementSubscriber(SingleObserver<? super T> actual, long index, T defaultValue) {
            this.downstream = actual;
            this.index = index;
            this.defaultValue = defaultValue;
        }

        @Override
        public void dispose() {
            upstream.cancel();
            upstream = SubscriptionHelper.CANCELLED;
        }

        @Override
        public boolean isDisposed() {
            return upstream == SubscriptionHelper.CANCELLED;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(upstream, s)) {
                upstream = s;
                downstream.onSubscribe(this);
                // Unbounded demand: items are only counted, never buffered, so upstream may send
                // them as fast as it likes.
                s.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T t) {
            if (done) {
                return;
            }
            // With index 2 and items a, b, c: a and b raise count to 1 and then 2, c matches, and
            // c is emitted.
            if (count == index) {
                done = true;
                // Upstream is cancelled before onSuccess, and done is already set, so any item
                // still in flight returns at the check above.
                upstream.cancel();
                upstream = SubscriptionHelper.CANCELLED;
                downstream.onSuccess(t);
            } else {
                count++;
            }
        }

        @Override
        public void onError(Throwable t) {
            if (done) {
                // An error after the element was delivered goes to the global plugin handler,
                // since the Single has already finished.
                RxJavaPlugins.onError(t);
                return;
            }
            done = true;
            upstream = SubscriptionHelper.CANCELLED;
            downstream.onError(t);
        }

        @Override
        public void onComplete() {
            // Marks upstream as gone, so isDisposed reports true after completion, whether or not
            // a value was already emitted.
            upstream = SubscriptionHelper.CANCELLED;
            if (!done) {
                done = true;
                T v = defaultValue;
                if (v != null) {
                    downstream.onSuccess(v);
                } else {
                    downstream.onError(new NoSuchElementException());
                }
            }
        }
    }
}
