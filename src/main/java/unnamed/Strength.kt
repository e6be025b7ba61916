/*
 * Lists strength levels from UNKNOWN up to EXCELLENT, and the ordinals follow that order.
 */
package unnamed

enum class Strength {
    UNKNOWN,POOR,MODERATE,GOOD,EXCELLENT
}
