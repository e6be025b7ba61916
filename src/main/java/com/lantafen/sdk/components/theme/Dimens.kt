/*
 * Shared dp and sp size constants for the components' theme, each named after its own numeric
 * value.
 */
package com.lantafen.sdk.components.theme

import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object Dimens {
    val dp0 = 0.dp
    val dp100 = 100.dp
    val dp16 = 16.dp
    val dp8 = 8.dp
    val dp10 = 10.dp
    val dp24 = 24.dp
    val dp40 = 40.dp
    val dp20 = 20.dp
    val dp48 = 48.dp
    val dp70 = 70.dp
    val dp32 = 32.dp
    /**
     * These sp sizes scale with the user's font size setting, unlike the dp values above.
     */
    val sp0 = 0.sp
    val sp16 = 16.sp
    val sp14 = 14.sp
    val sp148 = 148.sp
    val sp24 = 24.sp
    val sp56 = 56.sp
    val sp32 = 32.sp
    val sp26 = 26.sp
}
