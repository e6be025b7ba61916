/*
 * Holds seven integer font sizes that Gson fills from JSON keys of the same names. Every parameter
 * has a default, so Kotlin generates a no-argument constructor. A size whose key is missing from
 * the JSON therefore stays at 0.
 */
package com.galsavik.coresdk.subsystems.state.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ThemeFontSizeModel(

    @field:SerializedName("extraSmall")
    var extraSmall: Int = 0,

    @field:SerializedName("small")
    var small: Int = 0,

    @field:SerializedName("medium")
    var medium: Int = 0,

    @field:SerializedName("large")
    var large: Int = 0,

    @field:SerializedName("extraLarge")
    var extraLarge: Int = 0,

    @field:SerializedName("extraExtraLarge")
    var extraExtraLarge: Int = 0,

    @field:SerializedName("extraExtraExtraLarge")
    var extraExtraExtraLarge: Int = 0

)
