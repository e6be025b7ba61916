/*
 * Operator for the none rule: it ignores all three arguments and always returns 0.0.
 */
package com.galsavik.ds.token.utils

fun NoneOperator(
  match: String?,
  first: String?,
  second: String?,
): Double {
  return 0.0
}
