package unnamed

import androidx.annotation.MainThread
import java.util.concurrent.atomic.AtomicBoolean
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * # SingleLiveEvent
 * A lifecycle-aware observable that delivers each published value to an observer only once.
 *
 * When several observers are registered, only one of them is notified of a change.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    /**
     * Set on every publish and cleared by the first wrapper that delivers the value.
     */
    private val pending = AtomicBoolean(false)

    /**
     * Registers an observer to this event.
     * The [observer] is notified of each published value only once.
     *
     * @param owner The lifecycle owner that controls this registration.
     * @param observer The observer to notify.
     */
    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Only logs a warning; the second observer is still registered.
        if (hasObservers()) {
            LogUtils.warning(TAG, "Multiple observers registered but only one will be notified of changes.")
        }
        // compareAndSet lets only the first wrapper to run deliver the value. Other observers, and
        // any redelivery after the flag is cleared, are skipped.
        super.observe(owner, Observer { t: T ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    /**
     * Publishes a new event.
     * Only one observer consumes the event.
     *
     * @param value New value
     */
    @MainThread
    override fun setValue(value: T?) {
        // The flag must be set before dispatch so the wrapper sees it during super.setValue.
        pending.set(true)
        super.setValue(value)
    }

    /**
     * Publishes an event.
     * Only one observer consumes the event.
     *
     * @param value New Value
     */
    override fun postValue(value: T) {
        // The flag is set now, while delivery happens later, so the wrapper that runs on delivery
        // consumes it.
        pending.set(true)
        super.postValue(value)
    }

    companion object {
        private const val TAG = "SingleLiveEvent"
    }
}
