/*
 * Converts Bundles to and from a string form, and converts between the two navigation bean types.
 * toMapString renders a Bundle as map text, and toBundleMap splits such text back into pairs.
 * toCommonBean and toNavBean copy the shared fields across, carrying deeplink in appVersion.
 * Failures while reading or parsing are logged through ExceptionLogger and turned into null or a
 * default.
 */
package com.meldalia.cloud.tej.compose.navigation

import android.os.Bundle
import unnamed.CommonBean
import unnamed.ExceptionLogger
import unnamed.NavigationBean
import unnamed.ComposeThemeState

/**
 * A null Bundle yields "{}", and a failure while reading any key is logged and returns null; keys
 * a=1 and b=x give "{a=1, b=x}".
 */
fun Bundle?.toMapString(): String? {
    val hashMap = mutableMapOf<String, Any?>()
    this?.let { localBundle ->
        try {
            localBundle.keySet().forEach { key ->
                hashMap.putAll(mapOf(key to localBundle.get(key)))
            }
        } catch (e: Exception) {
            ExceptionLogger.log(e)
            return null
        }
    }
    return hashMap.toString()
}

/**
 * Each piece is split on "=" and keyed from its first part to its last: "a=1, b=2" gives a→1 and
 * b→2, "a=b=c" gives a→c, a piece without "=" maps to itself, and a repeated key keeps its last
 * value.
 */
fun String?.toBundleMap(delimiter: String = ","): Map<String, Any>? {
    return this?.run {
        try {
            replace(", ", ",")
                .split(delimiter)
                .map { it.split("=") }
                .associate { list -> (list.first() to list.last()) }
        } catch (e: Exception) {
            ExceptionLogger.log(e)
            null
        }
    }
}

fun NavigationBean.toCommonBean(): CommonBean {
    val commonBean = CommonBean()
    commonBean.headerVisibility = headerVisibility
    commonBean.title = title ?: ""
    commonBean.titleID = titleID ?: ""
    commonBean.subTitle = subTitle
    commonBean.subTitleID = subTitleID
    commonBean.navTitle = navTitle ?: ""
    commonBean.navIconURL = navIconURL ?: ""
    commonBean.actionTag = actionTag ?: ""
    commonBean.commonActionURL = commonActionURL ?: ""
    // deeplink is stored in appVersion, and toNavBean reads it back from there.
    commonBean.appVersion = deeplink ?: ""
    commonBean.bGColor = bGColor ?: ComposeThemeState.themeNames
    commonBean.iconRes = iconRes
    commonBean.iconURL = iconURL ?: ""
    commonBean.headerColor = headerColor
    commonBean.loginRequired = loginRequired
    commonBean.burgerMenuVisible = burgerMenuVisible
    commonBean.orderNo = orderNo
    commonBean.bnbVisibility = bnbVisibility
    return commonBean
}


fun CommonBean.toNavBean(): NavigationBean {
    return NavigationBean(
        title = title,
        titleID = titleID,
        subTitle = subTitle,
        subTitleID = subTitleID,
        navTitle = navTitle,
        navIconURL = navIconURL,
        headerVisibility = headerVisibility,
        deeplink = appVersion,
        actionTag = actionTag,
        commonActionURL = commonActionURL,
        bGColor = bGColor?.let {
            // An empty color falls back to the theme default, while null stays null.
            if (it.isEmpty()) ComposeThemeState.themeNames else it
        },
        iconRes = iconRes,
        categoryId = categoryId,
        iconResS = iconResS,
        iconURL = iconURL,
        layoutHeight = layoutHeight,
        layoutWidth = layoutWidth,
        accessibilityContent = accessibilityContent,
        accessibilityContentID = accessibilityContentID,
        burgerMenuVisible = burgerMenuVisible,
        loginRequired = loginRequired,
        headerColor = headerColor,
        createTextView = createTextView,
        isTabChange = isTabChange,
        iconResNS = iconResNS,
        orderNo = orderNo,
        versionType = versionType,
        appVersion2 = appVersion2,
        bnbVisibility = bnbVisibility,
    )
}

/**
 * Null or blank input gives defaultValue, and so does text that fails to parse, after the failure
 * is logged; "12" gives 12.
 */
fun String?.toIntOrNull(defaultValue: Int = 0): Int = try {
    this?.ifBlank { defaultValue.toString() }?.toInt() ?: defaultValue
} catch (nfe: NumberFormatException) {
    ExceptionLogger.log(nfe); defaultValue
}
