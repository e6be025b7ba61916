/*
 * Builds a theme's named colors from a token-to-ARGB map and a dark flag, and exposes them as
 * JdsColor properties, two Colors sets and a token lookup. Palette properties come from the map
 * through resolveColor, feedback colors come from fixed hex pairs through colorForTheme, and both
 * Colors sets are assembled from properties that have already been resolved. Kotlin runs property
 * initializers from top to bottom, so every derived property must stay below the properties it
 * reads. Only the three constructor values are parcelled and compared, and everything else is
 * recomputed from them.
 */
package com.galsavik.ds.compose.colors

import android.os.Parcelable
import androidx.compose.ui.graphics.Color
import kotlinx.parcelize.Parcelize
import unnamed.parseColorOrDefault
import unnamed.ColorStateFactory
import unnamed.JdsColor

/**
 * Parcelize writes only colorMap, isDark and theme. On unparcelling the constructor runs again, so
 * every body property is rebuilt from those three values.
 */
@Parcelize
class AppThemeColors(private val colorMap: Map<String, Int>,
                     private val isDark: Boolean,
                     val theme: String
) : Parcelable {

    /**
     * Each palette entry reads its key from colorMap. With an empty map the entry is transparent,
     * but a non-empty map that lacks the key makes construction throw.
     */
    val primary20: JdsColor = resolveColor("colorPrimary20")
    val primary30: JdsColor = resolveColor("colorPrimary30")
    val primary40: JdsColor = resolveColor("colorPrimary40")
    val primary50: JdsColor = resolveColor("colorPrimary50")
    val primary60: JdsColor = resolveColor("colorPrimary60")
    val primary70: JdsColor = resolveColor("colorPrimary70")
    val primary80: JdsColor = resolveColor("colorPrimary80")
    val primaryInverse: JdsColor = resolveColor("colorPrimaryInverse")
    val primaryBackground: JdsColor = resolveColor("colorPrimaryBackground")
    val primaryGrey100: JdsColor = resolveColor("colorPrimaryGrey100")
    val primaryGrey80: JdsColor = resolveColor("colorPrimaryGrey80")
    val primaryGrey60: JdsColor = resolveColor("colorPrimaryGrey60")
    val primaryGrey40: JdsColor = resolveColor("colorPrimaryGrey40")
    val primaryGrey20: JdsColor = resolveColor("colorPrimaryGrey20")


    val secondary20: JdsColor = resolveColor("colorSecondary20")
    val secondary30: JdsColor = resolveColor("colorSecondary30")
    val secondary40: JdsColor = resolveColor("colorSecondary40")
    val secondary50: JdsColor = resolveColor("colorSecondary50")
    val secondary60: JdsColor = resolveColor("colorSecondary60")
    val secondary70: JdsColor = resolveColor("colorSecondary70")
    val secondary80: JdsColor = resolveColor("colorSecondary80")
    val secondaryInverse: JdsColor = resolveColor("colorSecondaryInverse")
    val secondaryBackground: JdsColor = resolveColor("colorSecondaryBackground")
    val secondaryGrey100: JdsColor = resolveColor("colorSecondaryGrey100")
    val secondaryGrey80: JdsColor = resolveColor("colorSecondaryGrey80")
    val secondaryGrey60: JdsColor = resolveColor("colorSecondaryGrey60")
    val secondaryGrey40: JdsColor = resolveColor("colorSecondaryGrey40")
    val secondaryGrey20: JdsColor = resolveColor("colorSecondaryGrey20")


    val sparkle20: JdsColor = resolveColor("colorSparkle20")
    val sparkle30: JdsColor = resolveColor("colorSparkle30")
    val sparkle40: JdsColor = resolveColor("colorSparkle40")
    val sparkle50: JdsColor = resolveColor("colorSparkle50")
    val sparkle60: JdsColor = resolveColor("colorSparkle60")
    val sparkle70: JdsColor = resolveColor("colorSparkle70")
    val sparkle80: JdsColor = resolveColor("colorSparkle80")
    val sparkleInverse: JdsColor = resolveColor("colorSparkleInverse")
    val sparkleBackground: JdsColor = resolveColor("colorSparkleBackground")
    val sparkleGrey100: JdsColor = resolveColor("colorSparkleGrey100")
    val sparkleGrey80: JdsColor = resolveColor("colorSparkleGrey80")
    val sparkleGrey60: JdsColor = resolveColor("colorSparkleGrey60")
    val sparkleGrey40: JdsColor = resolveColor("colorSparkleGrey40")
    val sparkleGrey20: JdsColor = resolveColor("colorSparkleGrey20")


    /**
     * Feedback colors ignore colorMap: each takes the first string when isDark is set and the
     * second otherwise. The 50 shades use one string for both cases, and each 80 shade uses the
     * same pair as its 20 shade, swapped.
     */
    val feedbackError80: JdsColor = colorForTheme("#fffee6ea", "#ff660014")
    val feedbackError50: JdsColor = colorForTheme("#fff50031", "#fff50031")
    val feedbackError20: JdsColor = colorForTheme("#ff660014", "#fffee6ea")
    val feedbackWarning80: JdsColor = colorForTheme("#fffef0e7", "#ff7d2f08")
    val feedbackWarning50: JdsColor = colorForTheme("#fff06d0f", "#fff06d0f")
    val feedbackWarning20: JdsColor = colorForTheme("#ff7d2f08", "#fffef0e7")
    val feedbackSuccess80: JdsColor = colorForTheme("#ffe9f7e9", "#ff135610")
    val feedbackSuccess50: JdsColor = colorForTheme("#ff25ab21", "#ff25ab21")
    val feedbackSuccess20: JdsColor = colorForTheme("#ff135610", "#ffe9f7e9")

    val semiTransparentGrey: JdsColor = colorForTheme("#80757575", "#80757575")
    /**
     * These three are fixed and depend on neither isDark nor the map.
     */
    val black: JdsColor = ColorStateFactory.create(Color.Black)
    val white: JdsColor = ColorStateFactory.create(Color.White)
    val transparent: JdsColor = ColorStateFactory.create(Color.Transparent)

    /**
     * Every argument reads a property initialized above, so moving this block higher would read
     * those properties before they are set. Background and surface both use primaryBackground, and
     * error keeps the default from createDarkColors.
     */
    val darkColors = createDarkColors(
        primary50.color,
        primary60.color,
        secondary50.color,
        secondary60.color,
        primaryBackground.color,
        primaryBackground.color,
        onPrimary = primaryInverse.color,
        onSecondary = secondaryInverse.color,
        onBackground = black.color,
        onSurface = black.color,
        onError = white.color
    )
    /**
     * All twelve arguments are positional and follow the parameter order of createLightColors, so
     * reordering those parameters would silently swap color roles.
     */
    val lightColors = createLightColors(
        primary50.color,
        primary60.color,
        secondary50.color,
        secondary60.color,
        primaryBackground.color,
        primaryBackground.color,
        Color(0XFFB00020),
        primaryInverse.color,
        secondaryInverse.color,
        white.color,
        white.color,
        white.color
    )

    /**
     * Every parameter has a default, so callers pass only what they name. The result is always
     * flagged isDark = true.
     */
    fun createDarkColors(
        primary: Color = Color(0XFF6200EE),
        primaryVariant: Color = Color(0xFF3700B3),
        secondary: Color = Color(0XFF03DAC6),
        secondaryVariant: Color = Color(0XFF018786),
        background: Color = Color(0XFFffffff),
        surface: Color = Color(0XFFffffff),
        error: Color = Color(0XFFB00020),
        onPrimary: Color = Color(0XFFffffff),
        onSecondary: Color = Color(0XFF000000),
        onBackground: Color = Color(0XFF000000),
        onSurface: Color = Color(0XFF000000),
        onError: Color = Color(0XFFffffff)
    ) = Colors(
        primary = primary,
        primaryVariant = primaryVariant,
        secondary = secondary,
        secondaryVariant = secondaryVariant,
        background = background,
        surface = surface,
        error = error,
        onPrimary = onPrimary,
        onSecondary = onSecondary,
        onBackground = onBackground,
        onSurface = onSurface,
        onError = onError,
        isDark = true
    )

    /**
     * Unlike createDarkColors, every parameter is required here, and the result is always flagged
     * isDark = false.
     */
    fun createLightColors(
        primary: Color,
        primaryVariant: Color,
        secondary: Color,
        secondaryVariant: Color,
        background: Color,
        surface: Color,
        error: Color,
        onPrimary: Color,
        onSecondary: Color,
        onBackground: Color,
        onSurface: Color,
        onError: Color
    ) = Colors(
        primary = primary,
        primaryVariant = primaryVariant,
        secondary = secondary,
        secondaryVariant = secondaryVariant,
        background = background,
        surface = surface,
        error = error,
        onPrimary = onPrimary,
        onSecondary = onSecondary,
        onBackground = onBackground,
        onSurface = onSurface,
        onError = onError,
        isDark = false
    )

    /**
     * Chooses between the two strings using the constructor's isDark, not any per-call flag, and
     * parses only the chosen string with parseColorOrDefault.
     */
    private fun colorForTheme(darkColorCode: String, lightColorCode: String): JdsColor {
        return if (isDark) {
            ColorStateFactory.create(
                darkColorCode.parseColorOrDefault()
            )
        } else {
            ColorStateFactory.create(
                lightColorCode.parseColorOrDefault()
            )
        }
    }


    /**
     * An empty map turns every palette color transparent. Otherwise getValue throws
     * NoSuchElementException when the key is absent, which holds both during construction and for
     * tokens passed through getColorByToken.
     */
    private fun resolveColor(key: String): JdsColor {
        return if (colorMap.isEmpty()) {
            ColorStateFactory.create(Color.Transparent)
        } else {
            ColorStateFactory.create(Color(colorMap.getValue(key)))
        }
    }


    /**
     * Null and empty tokens give transparent, and the feedback, black, white and transparent
     * tokens return their stored properties. Any other token goes to resolveColor after the
     * spelling change, so "colorPrimaryGray40" reads the key "colorPrimaryGrey40". Such palette
     * tokens build a new JdsColor on every call instead of returning the stored property.
     */
    fun getColorByToken(token: String?): JdsColor {
        if (token == null) return transparent
        return when (token) {
            "" -> transparent

            "colorFeedbackError80" -> feedbackError80
            "colorFeedbackError50" -> feedbackError50
            "colorFeedbackError20" -> feedbackError20

            "colorFeedbackWarning80" -> feedbackWarning80
            "colorFeedbackWarning50" -> feedbackWarning50
            "colorFeedbackWarning20" -> feedbackWarning20

            "colorFeedbackSuccess80" -> feedbackSuccess80
            "colorFeedbackSuccess50" -> feedbackSuccess50
            "colorFeedbackSuccess20" -> feedbackSuccess20

            "colorBlack" -> black

            "colorWhite" -> white

            "colorTransparent" -> transparent

            else -> {
                // Other tokens are looked up in the color map, which spells "Grey"
                resolveColor(token.replace("Gray", "Grey"))
            }
        }
    }

    /**
     * Returns one of the two Colors sets built at construction, without creating a new one. The
     * parameter defaults to the constructor's isDark.
     */
    fun getThemeColors(isDark: Boolean = this.isDark): Colors {
        return if (isDark) lightColors else darkColors
    }

    /**
     * Copies the twelve colors positionally into Compose Material's Colors. The final argument is
     * Material's isLight flag, set to the negation of isDark.
     */
    fun toMaterialColors(isDark: Boolean = this.isDark): androidx.compose.material.Colors {
        val themeColors = getThemeColors()
        return androidx.compose.material.Colors(
            themeColors.primary,
            themeColors.primaryVariant,
            themeColors.secondary,
            themeColors.secondaryVariant,
            themeColors.background,
            themeColors.surface,
            themeColors.error,
            themeColors.onPrimary,
            themeColors.onSecondary,
            themeColors.onBackground,
            themeColors.onSurface,
            themeColors.onError,
            !isDark
        )
    }

    /**
     * These properties call getThemeColors() once at construction with the constructor's isDark,
     * so they must stay below lightColors and darkColors. Only materialPrimary is wrapped as a
     * JdsColor, and the rest are plain Color values.
     */
    @Suppress("unused")
    val materialPrimary: JdsColor = ColorStateFactory.create(getThemeColors().primary)
    val materialPrimaryVariant = getThemeColors().primaryVariant
    val materialSecondary = getThemeColors().secondary
    val materialSecondaryVariant = getThemeColors().secondaryVariant
    val materialBackground = getThemeColors().background
    val materialSurface = getThemeColors().surface
    val materialError = getThemeColors().error
    val materialOnPrimary = getThemeColors().onPrimary
    val materialOnSecondary = getThemeColors().onSecondary
    val materialOnBackground = getThemeColors().onBackground
    val materialOnSurface = getThemeColors().onSurface
    val materialOnError = getThemeColors().onError


    /**
     * Equality looks only at the constructor values, which determine every derived color. Two
     * instances built from an equal map, flag and theme therefore compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppThemeColors) return false

        if (colorMap != other.colorMap) return false
        if (isDark != other.isDark) return false
        if (theme != other.theme) return false

        return true
    }

    /**
     * Combines the same three values that equals compares with the usual multiplier of 31,
     * counting isDark as 1 or 0, so equal instances always hash alike.
     */
    override fun hashCode(): Int {
        var result = colorMap.hashCode()
        result = 31 * result + (if (isDark) 1 else 0)
        result = 31 * result + theme.hashCode()
        return result
    }

    override fun toString(): String {
        return "AppThemeColors(colorMap=$colorMap, isDark=$isDark, theme=$theme)"
    }

    /**
     * No file descriptors are written into the parcel, so the content flags are 0.
     */
    override fun describeContents(): Int {
        return 0
    }
}
