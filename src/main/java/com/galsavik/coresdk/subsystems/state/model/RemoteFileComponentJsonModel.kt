/*
 * Describes one component of a remote file as read by Gson: its id, index, kind, optional overlay
 * placement and display kind, text, header, footer and layout settings.
 */
package com.galsavik.coresdk.subsystems.state.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Columns, margin, padding and position are kept as decimal text with a default of "0.0", not as
 * numbers; visibleItems defaults to 0 and shouldHideFooter to false.
 */
@Keep
data class RemoteFileComponentJsonModel(

    @SerializedName("id")
    var id: String = "",

    @SerializedName("index")
    var index: Int?,

    @SerializedName("kind")
    var kind: ComponentKind,


    @SerializedName("overlayPosition")
    var overlayPosition: OverlayPositionKind? = null,


    @SerializedName("overlayDisplay")
    var overlayDisplay: ComponentKind? = null,


    @SerializedName("text")
    var text: String = "",

    @SerializedName("header")
    var header: Header?,

    @SerializedName("footer")
    var footer: Footer?,

    @SerializedName("columns")
    var columns: String? = "0.0",

    @SerializedName("margin")
    var margin: String? = "0.0",

    @SerializedName("padding")
    var padding: String? = "0.0",

    @SerializedName("position")
    var position: String? = "0.0",

    @SerializedName("visibleItems")
    var visibleItems: Int? = 0,

    @SerializedName("shouldHideFooter")
    var shouldHideFooter: Boolean? = false
)
