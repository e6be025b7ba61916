package unnamed

class CallbackHolder : BaseViewModel() {
    /**
     * Each holder instance owns its own CallbackList of BackCallback entries.
     */
    val callbacks = CallbackList<BackCallback>()
}
