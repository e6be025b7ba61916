/*
 * Holds one stored item's names, owner, parent link, MIME type, size, timestamps, URLs and
 * optional location; isFavorite is its only mutable property.
 */
package com.valrerio.model

import androidx.annotation.Keep

@Keep
data class Object(
    val createdBy: String,
    val createdDate: Long,
    val displayName: String,
    val fileCreatedDate: Long,
    val hash: String,
    val height: String,
    val imageTranscodeUrl: String,
    val isBoardFile: String,
    var isFavorite: Boolean,
    val isInheritedShare: Boolean,
    val isPanoramic: String,
    val isVisibleInSpotLight: Boolean,
    val lastAccessedDate: Long,
    val lastModifiedDate: Long,
    val lastUpdatedDate: Long,
    val latitude: String? = "",
    val longitude: String? = "",
    val mimeSubType: String,
    val mimeType: String,
    val objectKey: String,
    val objectName: String,
    val objectOwnerUserId: String,
    val objectType: String,
    val parentObjectId: Long,
    val parentObjectKey: String,
    val parentObjectType: String,
    val sizeInBytes: Int,
    val sourceName: String,
    val status: String,
    val url: String,
    val version: Int,
    val placeName:String="",
    val width: String
)
