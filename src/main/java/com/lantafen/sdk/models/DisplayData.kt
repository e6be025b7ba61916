/*
 * Holds a card's title, description, primary button title and action list, which is empty by
 * default.
 */
package com.lantafen.sdk.models

import androidx.annotation.Keep

@Keep
data class DisplayData(
    val description: String,
    val primaryButtonTitle: String,
    val titleText: String,
    val actions: List<Action> = emptyList()
)
