/*
 * Models one spotlight with its timestamps, an optional list of objects and an optional thumbnail
 * URL. Only seenDate, isSeen and objects are vars, so these three can change after the object is
 * built.
 */
package com.valrerio.model

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
data class SpotLight(
    val createdBy: String = "",
    val createdDate: Long = 0,
    val expiryDate: Long = 0,
    var seenDate: Long = 0,
    var isSeen: Boolean = false,
    val lastUpdatedBy: String = "",
    val lastUpdatedDate: Long = 0,
    var objects: List<Object>? = ArrayList(),
    val publishedDate: Long? = 0,
    val spotLightKey: String = "",
    val spotLightName: String = "",
    val spotLightType: String = "",
    val status: String = "",
    val thumbnailUrl: String? = ""
)
