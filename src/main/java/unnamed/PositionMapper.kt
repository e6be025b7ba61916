/*
 * Converts positions between local and screen coordinates, each passed as a Long.
 */
package unnamed

interface PositionMapper {
    fun localToScreen_MK_Hz9U(localPosition: Long): Long
    fun screenToLocal_MK_Hz9U(positionOnScreen: Long): Long
}
