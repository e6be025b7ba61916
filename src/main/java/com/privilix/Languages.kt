/*
 * Holds one key's en and hi text, chosen by the saved app language.
 */
package com.privilix

import androidx.annotation.Keep

@Keep
data class Languages(
    val en: String,
    val hi: String
)
