/*
 * Holds the card list with its last-updated date kept as a string.
 */
package com.lantafen.sdk.models

import androidx.annotation.Keep

@Keep
data class CardModel(
    val cards: List<Card>,
    val lastUpdatedDate: String
)
