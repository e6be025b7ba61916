/*
 * Holds a Gson-mapped theme of colors and font sizes; both parts default to null.
 */
package com.galsavik.coresdk.subsystems.state.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ThemeModel(

    @field:SerializedName("jcColors")
    var jcColors: ThemeColors? = null,

    @field:SerializedName("fontSizes")
    var fontSizes: ThemeFontSizes? = null,

)
