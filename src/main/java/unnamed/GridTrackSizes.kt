/*
 * Splits a grid length, minus the gaps between slots, into whole track sizes, adding one to each
 * of the first tracks until the leftover is used up.
 */
package unnamed

internal fun calculateSlotSizes(
    gridSize: Int,
    slotCount: Int,
    spacing: Int,
): IntArray = distributeGridSpace(gridSize, slotCount, spacing)

internal fun distributeGridSpace(
    gridSize: Int,
    slotCount: Int,
    spacing: Int,
): IntArray {
    val availableSize = gridSize - spacing * (slotCount - 1)

    // For 101, 3 and 5: 91 available, base 30, remainder 1, giving [31, 30, 30].
    val baseTrackSize = availableSize / slotCount
    val remainingSpace = availableSize % slotCount

    // Distribute remaining space to the first 'remainingSpace' tracks
    return IntArray(slotCount) { i ->
        baseTrackSize + if (i < remainingSpace) 1 else 0
    }
}
