package unnamed

/**
 * Implementation of [iq6] with a constant scale factor of 1.
 */
object DefaultScaleContext : iq6 {
    /**
     * Always 1, so scaled sizes equal unscaled ones.
     */
    override val scaleFactor: Float
        get() = 1f
}
