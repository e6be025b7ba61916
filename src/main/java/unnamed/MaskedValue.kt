package unnamed

/**
 * An int [value] paired with a [mask].
 */
internal interface MaskedValue {
    val value: Int

    /**
     * Kept alongside value. This interface sets no rule for how the two combine.
     */
    val mask: Int
}
