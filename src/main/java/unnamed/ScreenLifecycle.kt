package unnamed

/** A screen told when it is ready. */
interface ScreenLifecycle {
    fun onScreenReady()
}
