/*
 * Looks up a card's default string by key.
 */
@file:JvmName("CardModelKt")

package com.lantafen.sdk.models

internal fun CardData.getString(defaultKey: String): String {
    // The first matching key wins; a null list or a missing key yields an empty string.
    return defaultStrings?.find { it.key == defaultKey }?.value.orEmpty()
}
