package com.galsavik.ds.engine.models

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The kit's shadow steps S, M and L as drawJdsShadow paints them. */
enum class JdsShadow(
    val color: Color,
    val alpha: Float,
    val shadowRadius: Dp,
    val offsetX: Dp,
    val offsetY: Dp,
    val borderRadius: Dp
) {
    S(Color.Black, 0.08f, 4.dp, 0.dp, 2.dp, 8.dp),
    M(Color.Black, 0.12f, 8.dp, 0.dp, 4.dp, 12.dp),
    L(Color.Black, 0.16f, 16.dp, 0.dp, 8.dp, 16.dp)
}
