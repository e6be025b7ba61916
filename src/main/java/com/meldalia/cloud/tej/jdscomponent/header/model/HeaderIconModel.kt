/*
 * Holds one header icon's settings, parsed by Gson from JSON and passed between Android components
 * as a Parcelable; every field defaults to null, so keys absent from the JSON stay null.
 */
package com.meldalia.cloud.tej.jdscomponent.header.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * JSON keys iconURL and headerTypes fill the properties headerIconUrl and headerType.
 */
@Keep
@Parcelize
data class HeaderIconModel(
    @field:SerializedName("accessibility") val accessibility: String? = null,
    @field:SerializedName("iconURL") val headerIconUrl: String? = null,
    @field:SerializedName("headerTypes") val headerType: String? = null,
    @field:SerializedName("iconType") val iconType: String? = null,
    @field:SerializedName("version") val version: Int? = null,
    @field:SerializedName("versionType") val versionType: Int? = null,
    @field:SerializedName("actionTag") val actionTag: String? = null,
    @field:SerializedName("callActionLink") val callActionLink: String? = null,
    @field:SerializedName("commonActionURL") val commonActionURL: String? = null
) : Parcelable
