package com.galsavik.ds.token.utils

import kotlin.math.floor

fun FloorOperator(
    match: String?,
    first: String?,
    second: String?,
): Double {
    // The text inside floor( ) must evaluate to a Double, or the cast throws.
    val input = parseMaths(first) as Double
    return floor(input)
}
