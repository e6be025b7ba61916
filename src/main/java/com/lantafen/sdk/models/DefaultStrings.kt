/*
 * Holds one key/value string pair, looked up by key in CardData.getString.
 */
package com.lantafen.sdk.models

import androidx.annotation.Keep

@Keep
data class DefaultStrings(
    val key: String,
    val value: String
)
