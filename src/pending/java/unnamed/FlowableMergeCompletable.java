/*
 * Merges a stream of completable sources into one completion signal. Each source emitted upstream
 * is subscribed as an inner observer, and a shared counter tracks how many parties are still
 * running: one for the upstream itself plus one per live inner. Downstream gets onComplete when
 * the count reaches zero with no error, or onError either at once or after all finish, depending
 * on delayErrors. With a bounded maxConcurrency, upstream is asked for that many sources first and
 * one more each time an inner finishes.
 */
package unnamed;

import io.reactivex.FlowableSubscriber;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

public final class FlowableMergeCompletable extends Completable {
    public final Publisher<? extends CompletableSource> upstream;
    public final int maxConcurrency;
    public final boolean delayErrors;

    public FlowableMergeCompletable(Publisher<? extends CompletableSource> source, int maxConcurrency, boolean delayErrors) {
        this.upstream = source;
        this.maxConcurrency = maxConcurrency;
        this.delayErrors = delayErrors;
    }

    @Override
    public void subscribeActual(CompletableObserver observer) {
        MergeSubscriber subscriber = new MergeSubscriber(observer, maxConcurrency, delayErrors);
        upstream.subscribe(subscriber);
    }

    public static final class MergeSubscriber extends AtomicInteger implements FlowableSubscriber<CompletableSource>, Disposable {

        private static final long serialVersionUID = -2108443387387077490L;

        public final CompletableObserver downstream;
        public final boolean delayErrors;
        public final int maxConcurrency;
        public final CompositeDisposable disposables;
        public final AtomicThrowable errors;
        public Subscription subscription;

        public MergeSubscriber(CompletableObserver downstream, int maxConcurrency, boolean delayErrors) {
            this.downstream = downstream;
            this.maxConcurrency = maxConcurrency;
            this.delayErrors = delayErrors;
            this.disposables = new CompositeDisposable();
            this.errors = new AtomicThrowable();
            // The initial 1 is the upstream's own share; it is released by onComplete or, with
            // delayed errors, by onError.
            lazySet(1);
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.subscription, s)) {
                this.subscription = s;
                downstream.onSubscribe(this);
                int m = maxConcurrency;
                // Integer.MAX_VALUE means no limit, so everything is requested at once and no
                // further requests are made later.
                if (m == Integer.MAX_VALUE) {
                    s.request(Long.MAX_VALUE);
                } else {
                    s.request(m);
                }
            }
        }

        @Override
        public void onNext(CompletableSource t) {
            // Counted before subscribing so an inner that completes synchronously cannot bring the
            // count to zero while upstream is still active. Example: count 1, onNext makes it 2, a
            // synchronous completion drops it to 1, not 0.
            getAndIncrement();

            MergeSubscriber.InnerObserver inner = new MergeSubscriber.InnerObserver();
            disposables.add(inner);
            t.subscribe(inner);
        }

        @Override
        public void dispose() {
            subscription.cancel();
            disposables.dispose();
        }

        @Override
        public boolean isDisposed() {
            return disposables.isDisposed();
        }

        @Override
        public void onError(Throwable e) {
            // Fail-fast path: getAndSet(0) lets only the first terminal event seen with a positive
            // count reach downstream, and zeroes the count so later decrements go negative and
            // emit nothing.
            if (!delayErrors) {
                disposables.dispose();

                if (errors.addThrowable(e)) {
                    if (getAndSet(0) > 0) {
                        downstream.onError(errors.terminate());
                    }
                } else {
                    // addThrowable returns false once the error holder has been terminated, so
                    // errors arriving after the terminal signal go to the global handler.
                    RxJavaPlugins.onError(e);
                }
            } else {
                // Delayed path: the error is stored and upstream's share released; the combined
                // error is sent only when the last party finishes.
                if (errors.addThrowable(e)) {
                    if (decrementAndGet() == 0) {
                        downstream.onError(errors.terminate());
                    }
                } else {
                    RxJavaPlugins.onError(e);
                }
            }
        }

        @Override
        public void onComplete() {
            if (decrementAndGet() == 0) {
                Throwable ex = errors.get();
                if (ex != null) {
                    downstream.onError(errors.terminate());
                } else {
                    downstream.onComplete();
                }
            }
        }

        public void innerError(MergeSubscriber.InnerObserver inner, Throwable e) {
            // Removed first so the composite no longer keeps a finished inner.
            disposables.delete(inner);

            if (!delayErrors) {
                subscription.cancel();
                disposables.dispose();

                if (errors.addThrowable(e)) {
                    if (getAndSet(0) > 0) {
                        downstream.onError(errors.terminate());
                    }
                } else {
                    RxJavaPlugins.onError(e);
                }
            } else {
                if (errors.addThrowable(e)) {
                    if (decrementAndGet() == 0) {
                        downstream.onError(errors.terminate());
                    } else {
                        // With delayed errors a failed inner frees a slot like a completed one, so
                        // one more source is requested when bounded.
                        if (maxConcurrency != Integer.MAX_VALUE) {
                            subscription.request(1);
                        }
                    }
                } else {
                    RxJavaPlugins.onError(e);
                }
            }
        }

        public void innerComplete(MergeSubscriber.InnerObserver inner) {
            disposables.delete(inner);

            // Example with maxConcurrency 2 and two sources: count goes 1, 2, 3 on the two onNext
            // calls, 2 when upstream completes, then 1 and 0 as the inners finish; only the last
            // call signals downstream.
            if (decrementAndGet() == 0) {
                Throwable ex = errors.get();
                if (ex != null) {
                    downstream.onError(ex);
                } else {
                    downstream.onComplete();
                }
            } else {
                if (maxConcurrency != Integer.MAX_VALUE) {
                    subscription.request(1);
                }
            }
        }

        public final class InnerObserver extends AtomicReference<Disposable> implements CompletableObserver, Disposable {

            private static final long serialVersionUID = 251330541679988317L;

            public InnerObserver() {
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
            public void onSubscribe(Disposable d) {
                // setOnce accepts only one disposable, which lets the composite cancel this
                // inner's subscription.
                DisposableHelper.setOnce(this, d);
            }

            @Override
            public void dispose() {
                DisposableHelper.dispose(this);
            }

            @Override
            public boolean isDisposed() {
                return DisposableHelper.isDisposed(get());
            }
        }
    }
}
