/*
 * Grades bandwidth from POOR to EXCELLENT, plus a separate UNKNOWN value.
 */
package unnamed

enum class BandwidthQuality {
    POOR,
    MODERATE,
    GOOD,
    EXCELLENT,
    UNKNOWN
}
