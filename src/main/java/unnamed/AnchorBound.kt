/*
 * Two internal constants, Min and Max, naming the bounds of an anchor.
 */
package unnamed

internal enum class AnchorBound { Min, Max }
