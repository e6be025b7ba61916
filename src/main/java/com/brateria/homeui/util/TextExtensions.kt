/*
 * Resolves colors and theme palettes from strings. A theme key is a comma-separated string with at
 * least four parts, and its ",light" or ",dark" part is rewritten to match the current mode.
 * getThemeAccordingToThemeType also writes the chosen mode back into ThemeSettings (the
 * initialized flag and themeList), and updateMode later reads that flag. getTheme and
 * getAppThemeColor turn a key into AppThemeColors from the cache map or from AppThemeHolder,
 * falling back to ThemeSettings.themeList. checkIsNullOrEmpty treats blank or "null" text as empty
 * and underlies the color check and the string-resource fallback.
 */
package com.brateria.homeui.util

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.galsavik.ds.compose.colors.AppThemeColors
import unnamed.AppThemeHolder
import unnamed.ThemeMode
import unnamed.ThemeSettings

fun String?.color(defaultColor: Color = Color.Transparent): Color {
    return try {
        // Only strings starting with '#' reach parseColor; a malformed value such as "#12" throws
        // there, and the catch returns defaultColor.
        if (this.isValidColor()) Color(android.graphics.Color.parseColor(this!!)) else defaultColor
    } catch (e: Exception) {
        defaultColor
    }
}

@Composable
fun getThemeAccordingToThemeType(key: String?): String {
    // A null or empty key falls back to the global themeList.
    var finalKey: String = key ?: ""
    if(finalKey.isEmpty()){
        finalKey = ThemeSettings.themeList
    }
    val themeMode = ThemeSettings.themeModeState.value
    var isDarkTheme = themeMode==ThemeMode.Dark.value
    // Any mode value other than Dark or Light follows the system dark setting.
    if(!isDarkTheme && themeMode!=ThemeMode.Light.value){
        isDarkTheme = isSystemInDarkTheme()
        if(isDarkTheme){
            // This updates shared state during composition, so later updateMode calls follow the
            // mode chosen here. The replace only matches a comma-prefixed part, e.g. "a,b,light,c"
            // becomes "a,b,dark,c".
            ThemeSettings.initialized = true
            ThemeSettings.themeList = ThemeSettings.themeList.replace(",light", ",dark")
            finalKey = finalKey.replace(",light", ",dark")
        }else{
            ThemeSettings.initialized = false
            ThemeSettings.themeList = ThemeSettings.themeList.replace(",dark", ",light")
            finalKey = finalKey.replace(",dark", ",light")
        }
    }else if (themeMode== ThemeMode.Light.value) {
        ThemeSettings.initialized = false
        ThemeSettings.themeList = ThemeSettings.themeList.replace(",dark", ",light")
        finalKey = finalKey.replace(",dark", ",light")
    }else if (themeMode== ThemeMode.Dark.value) {
        ThemeSettings.initialized = true
        ThemeSettings.themeList = ThemeSettings.themeList.replace(",light", ",dark")
        finalKey = finalKey.replace(",light", ",dark")
    }

    return finalKey
}

fun updateMode(themeKey: String?): String? {
    var key = themeKey
    try {
        // The result depends on the initialized flag last set by getThemeAccordingToThemeType.
        if (ThemeSettings.initialized)
            key = key?.replace(",light", ",dark")
        else
            key = key?.replace(",dark", ",light")
    } catch (e: Exception) {
        e.printStackTrace()
        key = ThemeSettings.themeList
    }
    return key
}

fun String.getTheme(context: Context): AppThemeColors {
    val data = this.split(",")
    val defaultTheme = ThemeSettings.themeList

    // A key with fewer than four comma parts, such as "a,b,c", uses the default themeList instead.
    return if (data.isNotEmpty() && data.size > 3) {
        // A cached palette for the full key wins; otherwise colors are built from the first four
        // parts, and any extra parts are ignored.
        ThemeSettings.themeColorsMap.get(this)
            ?: AppThemeHolder.getInstance(context).createColors(
                context,
                data[0],
                data[1],
                data[2],
                data[3]
            )
    } else {
        ThemeSettings.themeColorsMap.get(defaultTheme)
            ?: defaultTheme.getTheme(context)
    }
}

fun String?.isValidColor(): Boolean {
    // Blank or "null" text is rejected before the '#' check.
    return !this.checkIsNullOrEmpty() && this?.startsWith("#") == true
}

fun String?.checkIsNullOrEmpty(): Boolean {
    var returnValue = true
    try {
        // This is a manual trim. i advances past leading chars <= ' ', then lenghth moves back
        // past trailing ones. For example, "  ab " gives i=2 and lenghth=3, so response is "ab";
        // all-blank input ends with i past lenghth and an empty response.
        if (!this.isNullOrEmpty() && !this.equals("")) {
            var lenghth = this!!.lastIndex
            var i = 0
            var startedTrimming = false

            while (i <= lenghth) {
                val charAt = if (!startedTrimming) i else lenghth

                val isWhiteStart = this!![charAt] <= ' '

                if (!startedTrimming) {
                    if (isWhiteStart) {
                        i++
                    } else {
                        startedTrimming = true
                    }
                } else {
                    if (isWhiteStart) {
                        lenghth--
                    } else {
                        break
                    }
                }
            }

            val response = this!!.subSequence(i, lenghth + 1).toString()
            when {
                // The literal word "null", in any case, also counts as empty.
                response.isEmpty() || response.equals("", ignoreCase = true) ||
                        response.equals("null", ignoreCase = true) -> {
                    returnValue = true
                }
                response.equals(" ", ignoreCase = true) -> {
                    returnValue = true
                }
                else -> {
                    returnValue = false
                }
            }
        }
    } catch (ex: Exception) {
        // Any failure leaves returnValue true, so the string is treated as empty.
        ex.printStackTrace()
    }
    return returnValue
}

fun String?.getAppThemeColor(context: Context): AppThemeColors {
    val defaultTheme: String = ThemeSettings.themeList

    // Any exception while building the palette falls back to the default theme key.
    return if (this != null && this.isNotEmpty()) {
        try {
            getTheme(context)
        }catch (e: Exception){
            e.printStackTrace()
            defaultTheme.getTheme(context)
        }
    }else{
        defaultTheme.getTheme(context)
    }
}

fun String?.getNotNullOrBlankString(context: Context, @StringRes value: Int):String{
    // Blank or "null" text is replaced by the resource text; for example, "  null " returns the
    // resource string.
    if(checkIsNullOrEmpty())
        return getTextById(context,value)
    else
        return this ?: ""
}

fun getTextById(context: Context, @StringRes id: Int): String {
    // Throws Resources.NotFoundException for an id that is not present.
    val text = context.resources.getString(id)
    return text
}
