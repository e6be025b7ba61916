/*
 * Holds two spotlight prefetch counts, each defaulting to -1 when not supplied.
 */
package com.valrerio.model

import androidx.annotation.Keep

@Keep
data class PrefetchSpotlightConfiguration(
    val spotlightCount: Int = -1,
    val spotlightObjectCount: Int = -1
)
