/*
 * Three trend states: stepping up, stepping down, or neutral.
 */
package unnamed

enum class TrendDirection {
    STEP_UP, STEP_DOWN, NEUTRAL
}
