package unnamed;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * Serializes calls to the wrapped observer, enforcing the observable grammar.
 *
 * @param <T> the value type
 */
public final class SerializedObserver<T> implements ma7<T>, Disposable {

    /**
     * Receives every value and terminal signal, one call at a time.
     */
    public final ma7<? super T> downstream;

    public final boolean delayError;

    /**
     * Set once by onSubscribe. dispose and isDisposed dereference it, so calling them first throws
     * NullPointerException.
     */
    public Disposable upstream;

    /**
     * Guarded by this. It is true while one thread is delivering to downstream; other threads then
     * enqueue instead of calling downstream.
     */
    public boolean emitting;

    /**
     * Guarded by this. It stays null until a signal arrives while another thread is emitting, and
     * drainLoop takes it whole and sets it back to null.
     */
    public NotificationQueue<Object> queue;

    /**
     * Volatile so the checks before each synchronized block can skip the lock once terminated.
     * Every decision is checked again inside the lock.
     */
    public volatile boolean done;

    /**
     * Construct a SerializedObserver by wrapping the given actual observer.
     *
     * @param observer the observer to wrap, not null (not verified)
     */
    public SerializedObserver(@NonNull ma7<? super T> observer) {
        this(observer, false);
    }

    /**
     * Construct a SerializedObserver by wrapping the given actual observer and
     * optionally delaying the errors till all regular values have been emitted
     * from the internal buffer.
     *
     * @param actual the observer to wrap, not null (not verified)
     * @param delayError delay errors until all normal values are emitted?
     */
    public SerializedObserver(@NonNull ma7<? super T> actual, boolean delayError) {
        this.downstream = actual;
        this.delayError = delayError;
    }

    @Override
    public void onSubscribe(@NonNull Disposable upstream) {
        if (pe2.validate(this.upstream, upstream)) {
            this.upstream = upstream;

            // Passes this rather than upstream, so a dispose from downstream goes through this
            // wrapper.
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(@NonNull T t) {
        if (done) {
            return;
        }
        // The upstream is disposed first so no more values arrive. The failure then reaches
        // downstream as an ordinary onError.
        if (t == null) {
            upstream.dispose();
            onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                NotificationQueue<Object> q = queue;
                if (q == null) {
                    // Created lazily with room for 4, since an uncontended observer never needs
                    // it.
                    q = new NotificationQueue<Object>(4);
                    queue = q;
                }
                q.add(Notifications.next(t));
                return;
            }
            emitting = true;
        }

        // Delivered outside the lock so that downstream code never runs while this monitor is
        // held. A thread calling in meanwhile queues its signal, and drainLoop below delivers it.
        downstream.onNext(t);

        drainLoop();
    }

    @Override
    public void onError(@NonNull Throwable t) {
        // A second error after termination cannot reach downstream, so it goes to ny8.u.
        if (done) {
            ny8.u(t);
            return;
        }
        boolean reportError;
        synchronized (this) {
            if (done) {
                reportError = true;
            } else
            if (emitting) {
                // done is set now, so later signals are dropped, but the error itself is delivered
                // by the emitting thread's drainLoop.
                done = true;
                NotificationQueue<Object> q = queue;
                if (q == null) {
                    q = new NotificationQueue<Object>(4);
                    queue = q;
                }
                Object err = Notifications.error(t);
                // Without delayError, the error goes to the head of the queue and overtakes values
                // still queued.
                if (delayError) {
                    q.add(err);
                } else {
                    q.addFirst(err);
                }
                return;
            } else {
                done = true;
                emitting = true;
                reportError = false;
            }
        }

        if (reportError) {
            ny8.u(t);
            return;
        }

        downstream.onError(t);
        // no need to loop because this onError was the done mechanism
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                NotificationQueue<Object> q = queue;
                if (q == null) {
                    q = new NotificationQueue<Object>(4);
                    queue = q;
                }
                q.add(Notifications.complete());
                return;
            }

            // emitting is set and never cleared after termination, so no later call reaches
            // downstream.
            done = true;
            emitting = true;
        }

        downstream.onComplete();
    }

    @Override
    public void dispose() {
        upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
        return upstream.isDisposed();
    }

    public void drainLoop() {
        for (;;) {
            NotificationQueue<Object> q;
            synchronized (this) {
                // Taking the whole queue under the lock lets delivery run unlocked. Clearing
                // emitting only when the queue is empty under the same lock means a signal queued
                // concurrently is never left behind.
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }

            // A true result ends draining with emitting still true. After that, further signals
            // are only queued.
            if (q.accept(downstream)) {
                return;
            }
        }
    }
}
