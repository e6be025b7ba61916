/*
 * Describes one UI component read from JSON by Gson, with each SerializedName key matching its
 * property name. Fields from enabled onward have no annotation, so Gson matches them by property
 * name. Layout values such as columns, margin, padding and position are strings defaulting to
 * "0.0".
 */
package com.galsavik.coresdk.subsystems.state.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * index, kind, header and footer have no defaults, so a constructor call must pass them.
 */
@Keep
data class ComponentModel(
    @SerializedName("id")
    var id:String = "",
    @SerializedName("index")
    var index: Int?,
    @SerializedName("kind")
    var kind: ComponentKind,
    @SerializedName("overlayPosition")
    var overlayPosition: OverlayPositionKind? = null,
    @SerializedName("overlayDisplay")
    var overlayDisplay: ComponentKind? = null,
    @SerializedName("text")
    var text:String = "",
    @SerializedName("header")
    var header:Header?,
    @SerializedName("footer")
    var footer:Footer?,
    @SerializedName("columns")
    var columns:String = "0.0",
    @SerializedName("margin")
    var margin:String = "0.0",
    @SerializedName("padding")
    var padding:String = "0.0",
    @SerializedName("position")
    var position:String? = "0.0",
    @SerializedName("visibleItems")
    var visibleItems:Int? = 0,
    @SerializedName("shouldHideFooter")
    var shouldHideFooter:Boolean? = false,
    var enabled:Boolean? = false,
    var metaData: HashMap<String, String>? = null,
    var items: ArrayList<ItemModel>? = null,
    var shouldShowOverlay:Boolean? = false,
    var showAllFolder:Boolean = false
)
