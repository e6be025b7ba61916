/*
 * POOR to EXCELLENT, then UNKNOWN, which has the highest ordinal.
 */
package unnamed

enum class SignalQuality {
    POOR,
    MODERATE,
    GOOD,
    EXCELLENT,
    UNKNOWN
}
