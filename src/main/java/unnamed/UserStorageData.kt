/*
 * Pairs used and allocated storage totals, both defaulting to zero.
 */
package unnamed

data class UserStorageData(
    val totalUsedSpace: Long = 0L,
    val totalAllocatedSpace: Long = 0L
)
