/*
 * Resolves a ThemeModel's color entries into Android color ints for either the dark or the light
 * variant, once, at construction. The init block walks each entry of themeModel.jcColors, picks
 * the dark or light hex string (or gradient list) according to isSystemDarkMode(), and passes it
 * to the companion ColorParser, whose parseColor and parseColors prepend '#' and call
 * Color.parseColor. Results land in nullable properties with private setters, so callers can only
 * read them and must handle null for entries the model lacks. Nothing is recomputed after init,
 * and a parse exception there propagates out of the constructor, so no instance is built.
 */
package unnamed

import android.graphics.Color
import android.text.TextUtils
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import jio.cloud.drive.log.JioLog

/**
 * AppThemeColors class to parse the theme colors from the theme model
 *
 */
class AppThemeColors(themeModel: ThemeModel) {
    /**
     * Each single-color property ends in one of three states: null when jcColors or its own entry
     * is absent, Color.BLACK when the entry exists but the chosen string is null or empty, or the
     * parsed color otherwise. A null check separates only the first state; an entry with a blank
     * string and one set to "000000" both read as opaque black.
     */
    var whiteColor: Int? = null
        private set
    var navigationBarColor: Int? = null
        private set
    var folderBackgroundColor: Int? = null
        private set
    var backgroundBasePrimaryColor: Int? = null
        private set
    var backgroundBaseSecondaryColor: Int? = null
        private set
    var navigationTitleColor: Int? = null
        private set
    var navigationBarButtonBackgroundColor: Int? = null
        private set
    var navigationBarButtonColor: Int? = null
        private set
    var textPrimaryColor: Int? = null
        private set
    var textSecondaryColor: Int? = null
        private set
    var textTertiaryColor: Int? = null
        private set
    var textQuaternaryColor: Int? = null
        private set
    var subTextTertiaryColor: Int? = null
        private set
    var listTextQuaternaryColor: Int? = null
        private set
    var listIconColor: Int? = null
        private set
    var themePrimaryColor: Int? = null
        private set
    /**
     * Typed MutableList but filled with the ArrayList that parseColors builds; it is null only
     * when the gradient entry is absent, and empty when the entry exists but its chosen list is
     * null or empty.
     */
    var gradientPrimaryColors: MutableList<Int>? = null
        private set
    var gradientSecondaryColors: MutableList<Int>? = null
        private set
    var gradientTertiaryColors: MutableList<Int>? = null
        private set
    var gradientSettingBtnColors: MutableList<Int>? = null
        private set
    var fillQuaternaryColor: Int? = null
        private set
    var fillTertiaryColor: Int? = null
        private set
    var pdfColor: Int? = null
        private set
    var otherFileColor: Int? = null
        private set
    var filterGridItemBackgroundColor: Int? = null
        private set
    var grayLightColor: Int? = null
        private set
    /**
     * Read from jcTextColorPrimary, a different model entry from jcTextPrimaryColor behind
     * textPrimaryColor, so the two properties can hold different colors.
     */
    var textColorPrimary: Int? = null
        private set
    var docColor: Int? = null
        private set
    var txtColor: Int? = null
        private set
    var xlsColor: Int? = null
        private set
    var pptColor: Int? = null
        private set
    var blueColor: Int? = null
        private set
    var titleColor: Int? = null
        private set
    var titleColorBlue: Int? = null
        private set
    var barTintColor: Int? = null
        private set

    /**
     * Light or dark values are chosen once, here, from isSystemDarkMode(). A
     * later change of system theme is not reflected, so a fresh instance is needed to pick up the
     * other set. The order of the blocks below does not matter, because each writes its own
     * property and none reads another.
     */
    init {
        // Every single-color block has this shape: the safe calls skip the block when jcColors or
        // the entry is null, leaving the property null; otherwise exactly one of dark or light
        // goes to parseColor. For example, with light set to "FFFFFF" and isSystemDarkMode()
        // false, navigationBarColor becomes opaque white, 0xFFFFFFFF.
        themeModel.jcColors?.jcNavigationBarColor?.also { themeColorModel ->
            navigationBarColor = ColorParser.parseColor(
                if (isSystemDarkMode()) {
                    // A null or empty dark string does not leave the property null; parseColor
                    // logs it and substitutes Color.BLACK.
                    themeColorModel.dark
                } else {
                    themeColorModel.light
                }
            )
        }
        themeModel.jcColors?.jcSubTextTertiaryColor?.also { themeColorModel ->
            subTextTertiaryColor = ColorParser.parseColor(
                if (isSystemDarkMode()) {
                    themeColorModel.dark
                } else {
                    themeColorModel.light
                }
            )
        }
        themeModel.jcColors?.jcListTextQuaternaryColor?.also { themeColorModel ->
            listTextQuaternaryColor = ColorParser.parseColor(
                if (isSystemDarkMode()) {
                    themeColorModel.dark
                } else {
                    themeColorModel.light
                }
            )
        }
        themeModel.jcColors?.jcTextQuaternaryColor?.also { themeColorModel ->
            textQuaternaryColor = ColorParser.parseColor(
                if (isSystemDarkMode()) {
                    themeColorModel.dark
                } else {
                    themeColorModel.light
                }
            )
        }
        themeModel.jcColors?.jcTextColorPrimary?.also { themeColorModel ->
            textColorPrimary = ColorParser.parseColor(
                if (isSystemDarkMode()) {
                    themeColorModel.dark
                } else {
                    themeColorModel.light
                }
            )
        }
        themeModel.jcColors?.jcFillTertiaryColor?.also { themeColorModel ->
            fillTertiaryColor = ColorParser.parseColor(
                if (isSystemDarkMode()) {
                    themeColorModel.dark
                } else {
                    themeColorModel.light
                }
            )
        }
        themeModel.jcColors?.jcPDFColor?.also { themeColorModel ->
            pdfColor = ColorParser.parseColor(
                if (isSystemDarkMode()) {
                    themeColorModel.dark
                } else {
                    themeColorModel.light
                }
            )
        }
        themeModel.jcColors?.jcFolderBackgroundColor?.also { themeColorModel ->
            folderBackgroundColor = ColorParser.parseColor(
                if (isSystemDarkMode()) {
                    themeColorModel.dark
                } else {
                    themeColorModel.light
                }
            )
        }
        themeModel.jcColors?.jcOtherFileColor?.also { themeColorModel ->
            otherFileColor = ColorParser.parseColor(
                if (isSystemDarkMode()) {
                    themeColorModel.dark
                } else {
                    themeColorModel.light
                }
            )
        }
        themeModel.jcColors?.jcFilterGridItemBackgroundColor?.also { themeColorModel ->
            filterGridItemBackgroundColor = ColorParser.parseColor(
                if (isSystemDarkMode()) {
                    themeColorModel.dark
                } else {
                    themeColorModel.light
                }
            )
        }
        themeModel.jcColors?.jcThemePrimaryColor?.also { themeColorModel ->
            themePrimaryColor = ColorParser.parseColor(
                if (isSystemDarkMode()) {
                    themeColorModel.dark
                } else {
                    themeColorModel.light
                }
            )
        }
        themeModel.jcColors?.jcListIconColor?.also { themeColorModel ->
            listIconColor = ColorParser.parseColor(
                if (isSystemDarkMode()) {
                    themeColorModel.dark
                } else {
                    themeColorModel.light
                }
            )
        }
        themeModel.jcColors?.jcTXTColor?.also { themeColorModel ->
            txtColor = ColorParser.parseColor(
                if (isSystemDarkMode()) {
                    themeColorModel.dark
                } else {
                    themeColorModel.light
                }
            )
        }
        themeModel.jcColors?.jcXLSColor?.also { themeColorModel ->
            xlsColor = ColorParser.parseColor(
                if (isSystemDarkMode()) {
                    themeColorModel.dark
                } else {
                    themeColorModel.light
                }
            )
        }
        themeModel.jcColors?.jcPPTColor?.also { themeColorModel ->
            pptColor = ColorParser.parseColor(
                if (isSystemDarkMode()) {
                    themeColorModel.dark
                } else {
                    themeColorModel.light
                }
            )
        }
        themeModel.jcColors?.jcGrayLightColor?.also { themeColorModel ->
            grayLightColor = ColorParser.parseColor(
                if (isSystemDarkMode()) {
                    themeColorModel.dark
                } else {
                    themeColorModel.light
                }
            )
        }
        themeModel.jcColors?.jcDOCColor?.also { themeColorModel ->
            docColor = ColorParser.parseColor(
                if (isSystemDarkMode()) {
                    themeColorModel.dark
                } else {
                    themeColorModel.light
                }
            )
        }

        themeModel.jcColors?.jcBackgroundBasePrimaryColor?.also { themeColorModel ->
            backgroundBasePrimaryColor = ColorParser.parseColor(
                if (isSystemDarkMode()) {
                    themeColorModel.dark
                } else {
                    themeColorModel.light
                }
            )
        }

        themeModel.jcColors?.jcTitleColor?.also { themeColorModel ->
            titleColor = ColorParser.parseColor(
                if (isSystemDarkMode()) {
                    themeColorModel.dark
                } else {
                    themeColorModel.light
                }
            )
        }
        themeModel.jcColors?.jcTitleColorBlue?.also { themeColorModel ->
            titleColorBlue = ColorParser.parseColor(
                if (isSystemDarkMode()) {
                    themeColorModel.dark
                } else {
                    themeColorModel.light
                }
            )
        }
        themeModel.jcColors?.jcNavigationTitleColor?.also { themeColorModel ->
            navigationTitleColor = ColorParser.parseColor(
                if (isSystemDarkMode()) {
                    themeColorModel.dark
                } else {
                    themeColorModel.light
                }
            )
        }
        themeModel.jcColors?.jcTextPrimaryColor?.also { themeColorModel ->
            textPrimaryColor = ColorParser.parseColor(
                if (isSystemDarkMode()) {
                    themeColorModel.dark
                } else {
                    themeColorModel.light
                }
            )
        }
        themeModel.jcColors?.jcTextSecondaryColor?.also { themeColorModel ->
            textSecondaryColor = ColorParser.parseColor(
                if (isSystemDarkMode()) {
                    themeColorModel.dark
                } else {
                    themeColorModel.light
                }
            )
        }
        themeModel.jcColors?.jcTextTertiaryColor?.also { themeColorModel ->
            textTertiaryColor = ColorParser.parseColor(
                if (isSystemDarkMode()) {
                    themeColorModel.dark
                } else {
                    themeColorModel.light
                }
            )
        }
        themeModel.jcColors?.jcBackgroundBaseSecondaryColor?.also { themeColorModel ->
            backgroundBaseSecondaryColor = ColorParser.parseColor(
                if (isSystemDarkMode()) {
                    themeColorModel.dark
                } else {
                    themeColorModel.light
                }
            )
        }

        themeModel.jcColors?.jcNavigationBarButtonBackgroundColor?.also { themeColorModel ->
            navigationBarButtonBackgroundColor = ColorParser.parseColor(
                if (isSystemDarkMode()) {
                    themeColorModel.dark
                } else {
                    themeColorModel.light
                }
            )
        }

        themeModel.jcColors?.jcNavigationBarButtonColor?.also { themeColorModel ->
            navigationBarButtonColor = ColorParser.parseColor(
                if (isSystemDarkMode()) {
                    themeColorModel.dark
                } else {
                    themeColorModel.light
                }
            )
        }
        themeModel.jcColors?.jcBlueColor?.also { themeColorModel ->
            blueColor = ColorParser.parseColor(
                if (isSystemDarkMode()) {
                    themeColorModel.dark
                } else {
                    themeColorModel.light
                }
            )
        }

        themeModel.jcColors?.jcBarTintColor?.also { themeColorModel ->
            barTintColor = ColorParser.parseColor(
                if (isSystemDarkMode()) {
                    themeColorModel.dark
                } else {
                    themeColorModel.light
                }
            )
        }
        // Gradient blocks choose a whole list instead of one string, and parseColors converts it
        // element by element, so a single malformed element makes Color.parseColor throw out of
        // init.
        themeModel.jcColors?.jcGradientPrimaryColor?.also { themeGradientModel ->
            val colorList = if (isSystemDarkMode()) {
                // The mode picks every stop of the gradient together; darkGradients and
                // lightGradients need not have the same length, and the property takes the chosen
                // list's length.
                themeGradientModel.darkGradients
            } else {
                themeGradientModel.lightGradients
            }

            // parseColors keeps list order, so the first string in the theme list becomes the
            // first color of the gradient.
            gradientPrimaryColors = ColorParser.parseColors(colorList)
        }

        themeModel.jcColors?.jcGradientSecondaryColor?.also { themeGradientModel ->
            val colorList = if (isSystemDarkMode()) {
                themeGradientModel.darkGradients
            } else {
                themeGradientModel.lightGradients
            }

            gradientSecondaryColors = ColorParser.parseColors(colorList)
        }
        themeModel.jcColors?.jcFillQuaternaryColor?.also { themeColorModel ->
            fillQuaternaryColor = ColorParser.parseColor(
                if (isSystemDarkMode()) {
                    themeColorModel.dark
                } else {
                    themeColorModel.light
                }
            )
        }
        // Same pattern as the primary and secondary gradients; in light mode with lightGradients
        // ["FFFFFF", "000000"], gradientTertiaryColors becomes [0xFFFFFFFF, 0xFF000000].
        themeModel.jcColors?.jcGradientTertiaryColor?.also { themeGradientModel ->
            val colorList = if (isSystemDarkMode()) {
                themeGradientModel.darkGradients
            } else {
                themeGradientModel.lightGradients
            }

            gradientTertiaryColors = ColorParser.parseColors(colorList)
        }
        themeModel.jcColors?.jcGradientSettingBtnColor?.also { themeGradientModel ->
            val colorList = if (isSystemDarkMode()) {
                themeGradientModel.darkGradients
            } else {
                themeGradientModel.lightGradients
            }

            gradientSettingBtnColors = ColorParser.parseColors(colorList)
        }
        // Follows the same dark or light rule, so whiteColor holds whatever the theme supplies for
        // the current mode, not a fixed Color.WHITE.
        themeModel.jcColors?.jcWhiteColor?.also { themeColorModel ->
            whiteColor = ColorParser.parseColor(
                if (isSystemDarkMode()) {
                    themeColorModel.dark
                } else {
                    themeColorModel.light
                }
            )
        }
    }

    /**
     * Being a companion object, its functions are reachable as AppThemeColors.parseColor anywhere
     * in this module, while internal keeps them out of other modules. Both functions add the '#'
     * themselves, so they expect theme strings without one, such as "FF0000".
     */
    internal companion object ColorParser {

        /**
         * Returns an Int whenever it does not throw: null or empty input is logged and replaced by
         * Color.BLACK, anything else goes to Color.parseColor, which accepts six hex digits
         * (RRGGBB) or eight (AARRGGBB) after the '#' and throws IllegalArgumentException for other
         * lengths or for non-hex characters, for example "FFF".
         */
        fun parseColor(hexString: String?): Int {
            return if (TextUtils.isEmpty(hexString)) {
                JioLog.d("AppTheme", "Invalid Color Found $hexString")
                // This return leaves the function directly instead of yielding a value to the
                // if-expression; the result is the same, opaque black, 0xFF000000.
                return Color.BLACK
            } else {
                // "80FF0000" becomes "#80FF0000", alpha 0x80 over red, giving 0x80FF0000, while
                // "FF0000" gets full alpha, giving 0xFFFF0000.
                Color.parseColor("#${hexString}")
            }
        }

        /**
         * This function will parse the list of string into list of color
         *
         */
        fun parseColors(listOfStrings: List<String>?) = ArrayList<Int>().apply {

            // A null list yields an empty ArrayList, never null. There is no emptiness check per
            // element, so an empty string reaches Color.parseColor as "#" and throws
            // IllegalArgumentException, discarding the whole list.
            listOfStrings?.forEach { str ->
                add(Color.parseColor("#$str"))
            }
        }
    }
}
