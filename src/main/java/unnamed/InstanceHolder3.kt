/*
 * Shares a single module-internal BooleanValue, created as false, across the package.
 */
package unnamed

internal val instance: BooleanValue = BooleanValue(false)
