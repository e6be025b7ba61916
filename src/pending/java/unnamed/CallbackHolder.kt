package unnamed

import androidx.lifecycle.ViewModel

class CallbackHolder : ViewModel() {
    /**
     * Each holder instance owns its own CallbackList of BackCallback entries.
     */
    val callbacks = CallbackList<BackCallback>()
}
