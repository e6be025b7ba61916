/*
 * Splits a packed Long offset into main-axis and cross-axis Floats, and packs the two back into
 * one Long.
 */
package unnamed

interface AxisOffsetConverter {
    fun mainAxisComponent(offset: Long): Float

    fun crossAxisComponent(offset: Long): Float

    fun toOffset(mainChange: Float, crossChange: Float): Long
}
