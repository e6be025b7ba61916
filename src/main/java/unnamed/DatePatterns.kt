/*
 * Format pattern for an abbreviated month name followed by a four-digit year.
 */
package unnamed

internal val monthYearPattern: String = "MMM yyyy"
