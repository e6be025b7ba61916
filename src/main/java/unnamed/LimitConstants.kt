@file:JvmName("LimitConstants")

package unnamed

/**
 * The JvmName annotation makes Java callers use LimitConstants.getLimit().
 */
val limit: Int = 1000
