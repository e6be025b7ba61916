package unnamed

/**
 * Each setter has a matching flow getter for observing that flag.
 */
interface VisibilityFlags {
    fun setVisible(visibility: Boolean)
    fun getVisibleFlow(): TypedFlow<Boolean>
    fun setEnabled(enabled: Boolean)
    fun getEnabledFlow(): TypedFlow<Boolean>
}
