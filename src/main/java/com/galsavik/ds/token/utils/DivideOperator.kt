/*
 * Divides two evaluated operands. Dividing by zero gives Infinity or NaN instead of throwing.
 */
package com.galsavik.ds.token.utils

fun DivideOperator(
  match: String?,
  first: String?,
  second: String?,
): Double {
  val input1 = parseMaths(first).toString().toDouble()
  val input2 = parseMaths(second).toString().toDouble()
  return (input1 / input2)
}
