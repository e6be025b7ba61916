package unnamed

/**
 * A state that contains a [Boolean] value.
 *
 */
class BooleanValue(value: Boolean) : ValueHolder4<Boolean> {
    /**
     * Set once at construction; this holder never changes its value.
     */
    override val value: Boolean = value
}
