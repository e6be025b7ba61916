/*
 * Two-value marker telling whether a scan has started or completed.
 */
package unnamed

enum class ScanState {
    STARTED, COMPLETED
}
