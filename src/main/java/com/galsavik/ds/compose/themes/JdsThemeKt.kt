/*
 * Puts theme state into the composition. Each entry point builds a color set, a switchable string
 * map, a token set and a JioPlus flag, and hands them to ProvideJdsThemeColors, which binds them
 * to composition locals and then wraps content in MaterialTheme with the colors converted.
 * TokenProvider looks up its colors in a shared view model's theme map, while the deprecated
 * JdsTheme derives everything from the AppThemeColors it is given.
 */
@file:JvmName("JdsThemeKt")

package com.galsavik.ds.compose.themes

import kotlinx.collections.immutable.ImmutableMap
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.staticCompositionLocalOf
import com.galsavik.ds.compose.colors.AppThemeColors
import kotlinx.collections.immutable.persistentMapOf
import androidx.compose.ui.text.intl.Locale
import unnamed.DefaultTokens
import unnamed.DeviceType
import unnamed.HeadlessToken
import unnamed.currentScreenSize

/**
 * These are static locals, so replacing a provided value recomposes everything below the provider,
 * not only the code that reads it.
 */
internal val LocalJdsThemeColors = staticCompositionLocalOf(MissingColorsFactory)

internal val LocalSwitchable = staticCompositionLocalOf<ImmutableMap<String, String>>(MissingSwitchableFactory)

internal val LocalHeadlessToken = staticCompositionLocalOf(DefaultTokensFactory)

internal val LocalJioPLus = staticCompositionLocalOf(DefaultJioPlusFactory)

@Deprecated("Please use TokenProvider")
@Composable
fun JdsTheme(theme: AppThemeColors, content: @Composable () -> Unit) {
    val colors = theme.toMaterialColors()
    val switchable = getSwitchableTokensFromAppThemeColors(theme)
    // This is true only for exactly gold, reliance and rose, which matches the enum check in
    // TokenProvider.
    val isJioPlus = switchable["primary"] == "gold" &&
        switchable["secondary"] == "reliance" &&
        switchable["sparkle"] == "rose"

    ProvideJdsThemeColors(theme, switchable, DefaultTokens.create(), isJioPlus) {
        MaterialTheme(colors = colors, content = content)
    }
}


@Composable
fun ProvideJdsThemeColors(
    colors: AppThemeColors,
    switchable: ImmutableMap<String, String>,
    tokens: HeadlessToken,
    isJioPlus: Boolean,
    content: @Composable () -> Unit
) {
    CompositionLocalProvider(
        LocalJdsThemeColors provides colors,
        LocalSwitchable provides switchable,
        LocalHeadlessToken provides tokens,
        LocalJioPLus provides isJioPlus,
        content = content
    )
}

@Composable
fun TokenProvider(
    primaryColor: ColorEnum,
    secondaryColor: ColorEnum,
    sparkleColor: ColorEnum,
    mode: Mode,
    colors: AppThemeColors? = null,
    tokens: HeadlessToken = DefaultTokens.create(),
    switchable: ImmutableMap<String, String> = persistentMapOf(),
    content: @Composable () -> Unit
) {
    val viewModel = ThemeViewModel.getInstance()
    // Because themes is collected as state, a newly published theme map recomposes this function
    // and the lookup runs again.
    val theme by viewModel.themes.collectAsState()

    // Fall back to the view model's resolved theme, then the given colors, then a default theme.
    val themeColor = theme[getThemeName(primaryColor.value, secondaryColor.value, sparkleColor.value, mode.value)] ?: run {
        // On a miss, performCalculation is called during composition and this pass renders with a
        // fallback, ending in a theme string of navi,marigold,mint plus the dark mode value.
        viewModel.performCalculation(primaryColor, secondaryColor, sparkleColor, mode, tokens)
        theme[viewModel.defaultThemeName] ?: (colors ?: AppThemeColors(
            HashMap(),
            false,
            "${ColorEnum.NAVI.value},${ColorEnum.MARIGOLD.value},${ColorEnum.MINT.value},${Mode.DARK.value}"
        ))
    }

    val materialTheme = themeColor.toMaterialColors()

    // The caller's switchable entries are added last, so they override the built-in keys; for
    // example, a switchable holding primary to sky replaces the primaryColor value.
    val switchableColor = persistentMapOf(
        "primary" to primaryColor.value,
        "secondary" to secondaryColor.value,
        "sparkle" to sparkleColor.value,
        "mode" to mode.value,
        "lang" to Locale.current.language.lowercase(),
        "platform" to if (currentScreenSize() == DeviceType.TABLET) "tablet" else "mobile"
    ).putAll(switchable)

    ProvideJdsThemeColors(
        themeColor,
        switchableColor,
        tokens,
        (primaryColor == ColorEnum.GOLD && secondaryColor == ColorEnum.RELIANCE && sparkleColor == ColorEnum.ROSE)
    ) {
        MaterialTheme(colors = materialTheme, content = content)
    }
}

/**
 * Expects colors.theme to be comma-separated primary,secondary,sparkle,mode, for example
 * "navi,marigold,mint,dark". Extra parts are ignored, and fewer than four make the destructuring
 * throw IndexOutOfBoundsException.
 */
fun getSwitchableTokensFromAppThemeColors(colors: AppThemeColors): ImmutableMap<String, String> {
    val (primary, secondary, sparkle, mode) = colors.theme.split(",")

    return persistentMapOf(
        "primary" to primary,
        "secondary" to secondary,
        "sparkle" to sparkle,
        "mode" to mode,
        "lang" to Locale.current.language.lowercase(),
        "platform" to if (currentScreenSize() == DeviceType.TABLET) "tablet" else "mobile"
    )
}

fun getThemeColor(): AppThemeColors? {
    return null
}
