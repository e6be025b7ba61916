/*
 * Holds a mutable set of twelve theme colors plus a dark flag and makes it Parcelable. The
 * TypeParceler routes every Color property through ColorParceler instead of the default
 * parcelling.
 */
package com.galsavik.ds.compose.colors

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.ui.graphics.Color
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

@Parcelize
@TypeParceler<Color, ColorParceler>()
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

/** Colours travel in a Parcel as their packed value. */
object ColorParceler : Parceler<Color> {
    /**
     * Reads the Long that write stored and reinterprets its bits as the packed ULong value, so the
     * round trip restores the exact Color.
     */
    override fun create(parcel: Parcel): Color = Color(parcel.readLong().toULong())

    /**
     * value is a ULong, and toLong keeps all 64 bits even when the top bit makes the Long
     * negative.
     */
    override fun Color.write(parcel: Parcel, flags: Int) = parcel.writeLong(value.toLong())
}
