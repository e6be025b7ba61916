/*
 * Emits a single 0L after a delay on the given scheduler and then completes; the TimerObserver is
 * both the scheduled task and the handle downstream uses to cancel it.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.reactivex.Observable;

public final class ObservableTimer extends Observable<Long> {
    public final Scheduler scheduler;
    public final long delay;
    public final TimeUnit unit;

    public ObservableTimer(long delay, TimeUnit unit, Scheduler scheduler) {
        this.delay = delay;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(Observer<? super Long> observer) {
        TimerObserver ios = new TimerObserver(observer);
        // onSubscribe comes before scheduling so downstream can dispose first; the later
        // setResource then finds the handle disposed.
        observer.onSubscribe(ios);
        ios.setResource(scheduler.scheduleDirect(ios, delay, unit));
    }

    public static final class TimerObserver extends AtomicReference<Disposable> implements Disposable, Runnable {

        private static final long serialVersionUID = -2809475196591179431L;
        public final Observer<? super Long> downstream;

        public TimerObserver(Observer<? super Long> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return get() == DisposableHelper.DISPOSED;
        }

        public void setResource(Disposable resource) {
            // trySet stores the task only if nothing is set yet; if this was already disposed, the
            // scheduled task is disposed instead.
            DisposableHelper.trySet(this, resource);
        }

        @Override
        public void run() {
            if (!isDisposed()) {
                downstream.onNext(0L);
                // Swaps the task's disposable for an inert one before onComplete, so a dispose
                // during or after onComplete no longer reaches the scheduled task.
                lazySet(EmptyDisposable.INSTANCE);
                downstream.onComplete();
            }
        }
    }
}
