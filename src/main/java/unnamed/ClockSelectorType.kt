package unnamed

/**
 * Differentiates between the circular selector and
 * the inner circle of the clock face.
 */
internal enum class ClockSelectorType {
    Selector,
    InnerCircle
}
