/*
 * Defines a function that ignores its Boolean argument and returns Unit.
 */
package unnamed

fun noOp(flag: Boolean): Unit = Unit
