/*
 * Enumerates three loading phases, declared in the order Initial, Main, Final.
 */
package unnamed

internal enum class LoadPhase {
    Initial,
    Main,
    Final;
}
