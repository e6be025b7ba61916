package com.galsavik.ds.token.utils

fun MultiplyOperator(
  match: String?,
  first: String?,
  second: String?,
): Double {
  val input1 = parseMaths(first).toString().toDouble()
  val input2 = parseMaths(second).toString().toDouble()
  // Both operands must evaluate to a number, or toDouble throws.
  return (input1 * input2)
}
