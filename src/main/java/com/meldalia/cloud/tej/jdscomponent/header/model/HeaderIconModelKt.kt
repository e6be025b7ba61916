/*
 * Extension helpers check a HeaderIconModel and pull out its navigation target, icon URL and
 * accessibility text; the last three return null unless the model is non-null and its iconType
 * equals the requested type.
 */
@file:JvmName("HeaderIconModelKt")

package com.meldalia.cloud.tej.jdscomponent.header.model

import unnamed.NavigationBean

private const val TAG = "HDRICN"

fun headerIconModelDefault(): HeaderIconModel = HeaderIconModel()

fun HeaderIconModel.validate(): Boolean {
    if (headerIconUrl.isNullOrEmpty()) return false
    if (headerType.isNullOrEmpty()) return false
    return true
}

/**
 * Returns null when actionTag is empty even if the type matches; null link fields become empty
 * strings in the bean.
 */
fun HeaderIconModel?.headerClickBean(type: String): NavigationBean? {
    if (this != null && iconType == type) {
        if (!actionTag.isNullOrEmpty()) {
            return NavigationBean(
                actionTag = actionTag ?: "",
                callActionLink = callActionLink ?: "",
                commonActionURL = commonActionURL ?: ""
            )
        }
    }
    return null
}

fun HeaderIconModel?.setIconUrl(type: String, headerTypeApplicable: String): String? {
    // Both iconType and headerType must be set and must match, so iconType "a" and headerType "b",
    // queried with ("a", "b"), yield headerIconUrl.
    if (this?.iconType.isNullOrEmpty() || this?.headerType.isNullOrEmpty()) return null
    return if (this?.headerType != null && this.iconType == type && this.headerType == headerTypeApplicable)
        headerIconUrl else null
}

fun HeaderIconModel?.accessibility(type: String): String? {
    return if (this != null && iconType == type) accessibility else null
}
