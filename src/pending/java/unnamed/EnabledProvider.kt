package unnamed

/**
 * A common interface for things that can provide an enabled state
 */
interface EnabledProvider {
    /**
     * An observable holding if this object is enabled or not
     */
    fun observeEnabled(): ObservedValue<Boolean>
}
