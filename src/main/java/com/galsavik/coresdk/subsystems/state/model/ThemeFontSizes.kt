/*
 * Holds one font size entry per text style of a theme, filled from JSON by Gson; each
 * SerializedName pins the JSON key to the property's current name, so parsing still matches if the
 * field is renamed later.
 */
package com.galsavik.coresdk.subsystems.state.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming this class, which reflective Gson parsing
 * relies on; every field is a nullable var defaulting to null, so any style missing from the JSON
 * stays null and callers must handle that.
 */
@Keep
data class ThemeFontSizes(

    @SerializedName("jcFontSize40Points") var jcFontSize40Points: ThemeFontSizeModel? = null,
    @SerializedName("jcTitle30Points") var jcTitle30Points: ThemeFontSizeModel? = null,
    @SerializedName("jcTitle24Points") var jcTitle24Points: ThemeFontSizeModel? = null,
    @SerializedName("jcTitle22Points") var jcTitle22Points: ThemeFontSizeModel? = null,
    @SerializedName("jcTitlePrimary") var jcTitlePrimary: ThemeFontSizeModel? = null,
    @SerializedName("jcTitleSecondary") var jcTitleSecondary: ThemeFontSizeModel? = null,
    @SerializedName("jcTitleTertiary") var jcTitleTertiary: ThemeFontSizeModel? = null,
    @SerializedName("jcTitleQuaternary") var jcTitleQuaternary: ThemeFontSizeModel? = null,
    @SerializedName("jcSubTitlePrimary") var jcSubTitlePrimary: ThemeFontSizeModel? = null,
    @SerializedName("jcSubTitleSecondary") var jcSubTitleSecondary: ThemeFontSizeModel? = null,
    @SerializedName("jcBody") var jcBody: ThemeFontSizeModel? = null,
    @SerializedName("jcFootnote") var jcFootnote: ThemeFontSizeModel? = null,
    @SerializedName("jcCaptionPrimary") var jcCaptionPrimary: ThemeFontSizeModel? = null,
    @SerializedName("jcCaptionSecondary") var jcCaptionSecondary: ThemeFontSizeModel? = null,
    @SerializedName("jcCaptionTertiary") var jcCaptionTertiary: ThemeFontSizeModel? = null
)
