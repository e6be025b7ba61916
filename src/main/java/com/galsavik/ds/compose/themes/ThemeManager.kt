/*
 * Builds an AppThemeColors for a primary, secondary and sparkle colour name plus a mode by
 * resolving colour tokens. getAppThemes walks colorCodesMap and, for each code, asks
 * fetchTokenValue for three token references. Each lookup gets a shared argument map holding the
 * names, mode, current language and device class. The resulting ARGB ints are keyed by colour role
 * and code, and getThemeName supplies the comma-joined key that the view model stores themes
 * under.
 */
package com.galsavik.ds.compose.themes

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.galsavik.ds.compose.colors.AppThemeColors
import com.galsavik.ds.token.base.fetchTokenValue
import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.persistentMapOf
import androidx.compose.ui.text.intl.Locale
import unnamed.DeviceType
import unnamed.HeadlessToken
import unnamed.TokenType
import unnamed.currentScreenSize

/**
 * Each key becomes the suffix of the output colour name and each value the suffix of the token
 * reference; today every entry maps to itself.
 */
private val colorCodesMap: PersistentMap<String, String> = persistentMapOf(
    "20" to "20",
    "30" to "30",
    "40" to "40",
    "50" to "50",
    "60" to "60",
    "70" to "70",
    "80" to "80",
    "Inverse" to "Inverse",
    "Background" to "Background",

    "Grey100" to "Grey100",
    "Grey80" to "Grey80",
    "Grey60" to "Grey60",
    "Grey40" to "Grey40",
    "Grey20" to "Grey20",
)

fun getColorCodesMap() = colorCodesMap

fun getAppThemes(primaryColorName:String,
                 secondaryColorName:String,
                 sparkleColorName:String,
                 mode:String, tokens: HeadlessToken) : AppThemeColors {

    // Collects three entries per code, so the nine codes give 27 colours.
    val appColors = hashMapOf<String, Int>()

    // Passed unchanged to every token lookup; the language is lowercased, and the platform is
    // "tablet" only when currentScreenSize reports TABLET, otherwise "mobile".
    val args = persistentMapOf(
        "primary" to primaryColorName,
        "secondary" to secondaryColorName,
        "sparkle" to sparkleColorName,
        "mode" to mode,
        "lang" to Locale.current.language.lowercase(),
        "platform" to if (currentScreenSize() == DeviceType.TABLET) "tablet" else "mobile"
    )

    // For code "20" this reads "{primary20}", "{secondary20}" and "{sparkle20}" and stores them as
    // colorPrimary20, colorSecondary20 and colorSparkle20, with Color.Unspecified passed as the
    // fallback.
    colorCodesMap.forEach{(colorKey, colorValue) ->
        appColors["colorPrimary$colorKey"] = (fetchTokenValue("{primary$colorValue}", listOf(TokenType.Color), args, tokens, Color.Unspecified) as Color).toArgb()
        appColors["colorSecondary$colorKey"] = (fetchTokenValue("{secondary$colorValue}", listOf(TokenType.Color), args, tokens, Color.Unspecified) as Color).toArgb()
        appColors["colorSparkle$colorKey"] = (fetchTokenValue("{sparkle$colorValue}", listOf(TokenType.Color), args, tokens, Color.Unspecified) as Color).toArgb()
    }

    // A substring test ignoring case, so "dark" is dark but "bold" and "light" are not.
    val isDark = mode.contains("dark", ignoreCase = true)
    return AppThemeColors(
        colorMap = appColors,
        isDark = isDark,
        theme = getThemeName(primaryColorName, secondaryColorName, sparkleColorName, mode)
    )
}


/**
 * Joins the four parts with commas, so "a", "b", "c" and "light" give "a,b,c,light"; this string
 * is the key in the theme map.
 */
fun getThemeName(primaryColorName:String,
                 secondaryColorName:String,
                 sparkleColorName:String,
                 mode:String) = "$primaryColorName,$secondaryColorName,$sparkleColorName,$mode"
