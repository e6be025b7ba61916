/*
 * String helpers for blank checks, hex color parsing, text fallbacks and theme resolution. Theme
 * keys are comma-separated strings whose first four parts feed AppThemeHolder.createColors, and
 * the shared ComposeThemeState.themeColors cache is checked by whole key first.
 * getThemeAccordingToThemeType and updateMode rewrite the ",light"/",dark" part of keys and write
 * ComposeThemeState.darkMode and themeNames, so call order affects which default theme later
 * lookups use.
 */
package com.meldalia.cloud.tej.compose.extentions

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.galsavik.ds.compose.colors.AppThemeColors
import com.meldalia.cloud.tej.App
import unnamed.AppThemeHolder
import unnamed.isSystemDarkMode
import unnamed.ThemeMode
import unnamed.ComposeThemeState

// Blank strings and the literal "null" also count as empty.
fun String?.checkIsNullOrEmpty():Boolean{
    // The trimmed checks make whitespace-only text and any casing of "null" count as empty, e.g. "
    // NULL " gives true; an exception also ends in true.
    try {return this.isNullOrEmpty() || this.trim().isEmpty() || this.trim().equals("",true) || this.trim().equals("null",true) || this.trim().equals(" ",true)  } catch (e: Exception) {
        e.printStackTrace()
    }
    return true
}

// Falls back to the current default theme when the key has too few parts.
fun String.getTheme(context: Context) : AppThemeColors {
    val typeArr = this.split(",")
    val defaultTheme = ComposeThemeState.themeNames
    val appTheme: AppThemeColors
    // "a,b,c,light" splits into four parts and is built from them; "a,b" falls back to the current
    // default theme name.
    if (typeArr.isNotEmpty() && typeArr.size > 3) {
        appTheme = ComposeThemeState.themeColors?.get(this) ?: AppThemeHolder.getInstance(context)
            .createColors(context, typeArr[0], typeArr[1], typeArr[2], typeArr[3])
    } else {
        appTheme = ComposeThemeState.themeColors?.get(defaultTheme) ?: defaultTheme.getTheme(context)
    }
    return appTheme
}

/**
 * Uses isNullOrEmpty, so "null" or blank text still reaches getTheme; any exception there also
 * falls back to the default theme.
 */
fun String?.getAppThemeColor(context: Context) : AppThemeColors {
    val defaultTheme = ComposeThemeState.themeNames
    var appTheme: AppThemeColors
    if (this.isNullOrEmpty()){
        return defaultTheme.getTheme(context)
    }else{
        try {
            appTheme = this.getTheme(context)
        }catch (e: Exception) {
            e.printStackTrace()
            appTheme = defaultTheme.getTheme(context)
        }
    }
    return appTheme
}

/**
 * Only the "#" prefix is checked, so "#xyz" passes here and its parse failure is left to color().
 */
fun String?.isValidColor(): Boolean {
    return !this.checkIsNullOrEmpty() && this != null && this.startsWith("#")
}

/**
 * "#FF0000" gives opaque red, "red" gives the default for lacking "#", and "#GG" makes parseColor
 * throw, also giving the default.
 */
fun String?.color(defaultColor: Color = Color.Unspecified)=try {
    if (this.isValidColor()) {
        val parsedColor = android.graphics.Color.parseColor(this)
        Color(parsedColor)
    }else{
        defaultColor
    }
}catch (ex: Exception) {
    defaultColor
}

// Syncs the global dark mode flag and theme name with the selected theme mode.
@Composable
fun getThemeAccordingToThemeType(themeKey: String?): String {
    // In light mode the key is returned unchanged; only themeNames is switched to light.
    var key: String = if (themeKey.isNullOrEmpty()) ComposeThemeState.themeNames else themeKey
    if (ComposeThemeState.themeMode.value == ThemeMode.Light.value) {
        ComposeThemeState.darkMode = false
        ComposeThemeState.themeNames = ComposeThemeState.themeNames.replace(",dark", ",light")
    } else if (ComposeThemeState.themeMode.value == ThemeMode.Dark.value) {
        ComposeThemeState.darkMode = true
        ComposeThemeState.themeNames = ComposeThemeState.themeNames.replace(",light", ",dark")
        key = key.replace(",light", ",dark")
    } else {
        // Any theme mode other than Light or Dark follows the system dark setting.
        if (isSystemDarkMode()) {
            ComposeThemeState.darkMode = true
            ComposeThemeState.themeNames = ComposeThemeState.themeNames.replace(",light", ",dark")
            key = key.replace(",light", ",dark")
        } else {
            ComposeThemeState.darkMode = false
            ComposeThemeState.themeNames = ComposeThemeState.themeNames.replace(",dark", ",light")
        }
    }
    return key
}

/**
 * Swaps the mode suffix to match ComposeThemeState.darkMode, e.g. "a,b,c,light" becomes "a,b,c,dark" when dark. A
 * null key stays null.
 */
fun updateMode(themeKey: String?): String? {
    try {
        var key: String? = null
        if (ComposeThemeState.darkMode) {
            key = themeKey?.replace(",light", ",dark")
        } else {
            key = themeKey?.replace(",dark", ",light")
        }
        return key
    } catch (e: Exception) {
        e.printStackTrace()
        // On failure the current default theme name is returned instead of the key.
        return ComposeThemeState.themeNames
    }
}

/**
 * Reads from the global App.context rather than a caller-supplied context.
 */
public fun getTextById(@StringRes id: Int): String {
    return App
        .context.resources.getString(id)
}

fun String?.getNotNullOrBlankString(@StringRes value: Int): String {
    var finalText: String = ""
    // Blank or "null" text is replaced by the resource string; other text is returned as is.
    if (this.checkIsNullOrEmpty()) {
        val stringId = value
        finalText = getTextById(stringId)
    } else if(this == null){
        finalText = ""
    } else{
        finalText = this
    }
    return finalText
}
