/*
 * Pairs one lookup key with its optional en and hi text values.
 */
package com.privilix

import androidx.annotation.Keep

@Keep
data class Keys(
    val key: String = "",
    var languages: Languages?
)
