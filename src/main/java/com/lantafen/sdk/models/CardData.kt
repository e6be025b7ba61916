/*
 * Holds a card's URLs, codes, type and removability flag; display data and keyed strings are
 * optional, and only isShown is mutable.
 */
package com.lantafen.sdk.models

import androidx.annotation.Keep

@Keep
data class CardData(
    val actionUrl: String,
    val analyticsCode: String,
    val cardType: String,
    val displayData: DisplayData? = null,
    val staticImgUrl: String,
    val userRemovable: Boolean,
    var isShown: Boolean = false,
    val defaultStrings: List<DefaultStrings>? = null,
)
