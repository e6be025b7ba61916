/*
 * Returns the larger of two operands, each evaluated with parseMaths and parsed as a double.
 */
package com.galsavik.ds.token.utils

import kotlin.math.max

fun MaxOperator(
    match: String?,
    first: String?,
    second: String?,
): Double {
    val input1 = parseMaths(first).toString().toDouble()
    val input2 = parseMaths(second).toString().toDouble()
    return max(input1, input2)
}
