/*
 * Rounds the evaluated operand to the nearest whole number with ties going to even, so 2.5 gives
 * 2.0.
 */
package com.galsavik.ds.token.utils

import kotlin.math.round

fun RoundOperator(
    match: String?,
    first: String?,
    second: String?,
): Double {
    val input = parseMaths(first).toString().toDouble()
    return round(input)
}
