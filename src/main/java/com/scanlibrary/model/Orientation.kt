/*
 * Pairs each rotation step with a non-positive angle matching its number.
 */
package com.scanlibrary.model

enum class Orientation(val angle: Float) {
    ROTATION_90(-90f),
    ROTATION_180(-180f),
    ROTATION_270(-270f),
    ROTATION_0(0f)
}
