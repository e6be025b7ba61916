/*
 * Wraps min and max as w34 values, and calls kb.a()'s function on two positions.
 */
@file:JvmName("IntOps")

package unnamed

import kotlin.math.max
import kotlin.math.min

val minOp = w34(::min)
val maxOp = w34(::max)

fun kb.applyIntOp(position1: Int, position2: Int): Int {
  return a().invoke(position1, position2)
}
