/*
 * Delays full-drawn reporting by evaluating a snapshot-state predicate under a
 * SnapshotStateObserver and evaluating it again whenever state it read changes. Construction
 * registers the object as the report-drawn listener, so a report from elsewhere leads to dispose.
 * Once the predicate returns true, its scope is cleared, the added reporter is removed if no
 * report happened yet, and observation stops.
 */
package unnamed

import androidx.activity.FullyDrawnReporter
import androidx.compose.runtime.snapshots.SnapshotStateObserver

/**
 * Holds a reporter on [reporter] until [predicate] becomes true.
 */
internal class FullyDrawnObserver(
    private val reporter: FullyDrawnReporter,
    private val predicate: () -> Boolean
) : () -> Unit {
    private val observer = SnapshotStateObserver { it() }
    /**
     * Stored once so every observeReads call passes the same callback instance, which the observer
     * uses to group the predicate's scope.
     */
    private val readObserver: (() -> Boolean) -> Unit = ::observeReporter

    init {
        observer.start()
        reporter.addOnReportDrawnListener(this)
        if (!reporter.isFullyDrawnReported) {
            reporter.addReporter()
            observeReporter(predicate)
        }
    }
    fun dispose() {
        observer.clear()
        observer.stop()
    }
    // Re-runs itself whenever the state read by the predicate changes.
    private fun observeReporter(function: () -> Boolean) {
        var isReady = false
        observer.observeReads(function, onValueChangedForScope = readObserver) {
            isReady = function()
        }
        if (isReady) {
            onFullyDrawn()
        }
    }

    private fun onFullyDrawn() {
        observer.clear(predicate)
        if (!reporter.isFullyDrawnReported) {
            reporter.removeReporter()
        }
        dispose()
    }

    override fun invoke() {
        dispose()
    }
}
