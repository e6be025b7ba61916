package unnamed

enum class SignalQuality2 {
    POOR,
    MODERATE,
    GOOD,
    EXCELLENT,
    /**
     * Declared after EXCELLENT, so comparing ordinals ranks UNKNOWN above it.
     */
    UNKNOWN
}
