package com.galsavik.ds.token.utils

fun SubtractOperator(
  match: String?,
  first: String?,
  second: String?,
): Double {
  val input1 = parseMaths(first) as Double
  val input2 = parseMaths(second) as Double
  // Both operands must evaluate to a Double, or the cast throws.
  return (input1 - input2)
}
