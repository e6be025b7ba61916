/*
 * Pairs an object key with a status string.
 */
package com.valrerio.model

import androidx.annotation.Keep

@Keep
data class PhotoObject(
    val objectKey: String,
    val status: String
)
