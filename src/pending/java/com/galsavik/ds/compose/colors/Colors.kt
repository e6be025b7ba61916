package com.galsavik.ds.compose.colors

import android.os.Parcelable
import androidx.compose.ui.graphics.Color
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes all thirteen constructor properties, including isDark. The properties stay
 * mutable after creation.
 */
@Parcelize
class Colors(
    var primary: Color,
    var primaryVariant: Color,
    var secondary: Color,
    var secondaryVariant: Color,
    var background: Color,
    var surface: Color,
    var error: Color,
    var onPrimary: Color,
    var onSecondary: Color,
    var onBackground: Color,
    var onSurface: Color,
    var onError: Color,
    var isDark: Boolean
):Parcelable {

    override fun describeContents(): Int = 0
}
