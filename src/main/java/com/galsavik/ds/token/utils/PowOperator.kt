/*
 * Raises the first evaluated operand to the power of the second with Double.pow; for example, 2^3
 * gives 8.0.
 */
package com.galsavik.ds.token.utils

import kotlin.math.pow

fun PowOperator(
    match: String?,
    first: String?,
    second: String?,
): Double {
    val input1 = parseMaths(first).toString().toDouble()
    val input2 = parseMaths(second).toString().toDouble()
    return input1.pow(input2)
}
