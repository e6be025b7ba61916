/*
 * Declares a type that exposes an androidx FullyDrawnReporter as a read-only property.
 */
package unnamed

import androidx.activity.FullyDrawnReporter

interface FullyDrawnReporterOwner {
    val fullyDrawnReporter: FullyDrawnReporter
}
