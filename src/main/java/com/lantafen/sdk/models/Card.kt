/*
 * Pairs card data with a unique code and an integer order.
 */
package com.lantafen.sdk.models

import androidx.annotation.Keep

@Keep
data class Card(
    val cardUniqueCode: String,
    val cardOrder: Int,
    val cardData: CardData
)
