/*
 * Carries one header entry's icon, action link, slot and text fields. Gson fills it from JSON by
 * the serialized names, and it can pass between Android components as a Parcelable.
 */
package com.meldalia.cloud.tej.compose.navigation

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every field is nullable, and the constructor gives isExpanded a default of false and tutorialId
 * a default of its own when callers omit them.
 */
@Parcelize
data class HeaderListModel(
    @SerializedName("iconUrl") val iconUrl:String?,
    @SerializedName("callActionLink") val callActionLink:String?,
    @SerializedName("actionTag") val actionTag:String?,
    @SerializedName("commonActionUrl") val commonActionUrl:String?,

    @SerializedName("slotNo") val slotNo:Int?,
    @SerializedName("accessibility") val accessibility:String?,
    @SerializedName("title") val title:String?,
    @SerializedName("subTitle") val subTitle:String?,

    @SerializedName("slotIndex") val slotIndex:Int?,

    @SerializedName("isExpanded") val isExpanded: Boolean? = false,

    @SerializedName("tutorialId") val tutorialId: String? = "",
): Parcelable
