/*
 * Immutable pair of app and web strings, either of which may be null.
 */
package com.galsavik.coresdk.subsystems.state.model

import androidx.annotation.Keep

@Keep
data class Link(
    val app: String?,
    val web: String?
)
