/*
 * This is the default for the colors local, and it throws, so reading colors without a provider
 * fails.
 */
package com.galsavik.ds.compose.themes

import com.galsavik.ds.compose.colors.AppThemeColors

internal object MissingColorsFactory: () -> AppThemeColors {
    override fun invoke(): AppThemeColors {
        error("No color provided")
    }

}
