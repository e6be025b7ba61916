/*
 * Reset action keys; each value is its property's name in uppercase snake case.
 */
package unnamed

val moveCopyReset = "MOVE_COPY_RESET"
val directionActionReset = "DIRECTION_ACTION_RESET"
val filterDataReset = "FILTER_DATA_RESET"
