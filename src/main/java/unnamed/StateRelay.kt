package unnamed

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * LiveData the store's subscriber publishes container states on, from whichever thread the store
 * reports on. With distinctUntilChanged set, a state equal to the last one is not published again.
 */
class StateRelay<T> : MutableLiveData<T>() {
    var distinctUntilChanged: Boolean = false

    fun publish(state: T) {
        if (distinctUntilChanged && state == value) return
        if (Looper.myLooper() == Looper.getMainLooper()) value = state else postValue(state)
    }
}
