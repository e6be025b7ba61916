package com.galsavik.ds.token.utils

import kotlin.math.floor

fun FloorOperator(
    match: String?,
    first: String?,
    second: String?,
): Double {
    // The text inside floor( ) must evaluate to a number, or toDouble throws.
    val input = parseMaths(first).toString().toDouble()
    return floor(input)
}
