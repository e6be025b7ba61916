/*
 * Gives read-only access to the theme values provided higher in the composition. Reading colors or
 * switchable throws when nothing provided them, while tokens and isJioPlus fall back to defaults.
 */
package com.galsavik.ds.compose.themes

import kotlinx.collections.immutable.ImmutableMap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import com.galsavik.ds.compose.colors.AppThemeColors
import unnamed.HeadlessToken

object JdsTheme {

    val colors: AppThemeColors
        @Composable @ReadOnlyComposable get() = LocalJdsThemeColors.current

    val switchable: ImmutableMap<String, String>
        @Composable @ReadOnlyComposable get() = LocalSwitchable.current

    val tokens: HeadlessToken
        @Composable @ReadOnlyComposable get() = LocalHeadlessToken.current

    val isJioPlus: Boolean
        @Composable @ReadOnlyComposable get() = LocalJioPLus.current
}
