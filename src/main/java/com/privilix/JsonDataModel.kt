/*
 * Wraps the optional list of keyed entries inside a module's json.
 */
package com.privilix

import androidx.annotation.Keep

@Keep
data class JsonDataModel(
    val keys: List<Keys>? = null
)
