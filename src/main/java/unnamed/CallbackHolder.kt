/*
 * ViewModel exposing a LiveData slot through which observers share a BackCallback.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

class CallbackHolder : ViewModel() {
    val callbacks = MutableLiveData<BackCallback>()
}
