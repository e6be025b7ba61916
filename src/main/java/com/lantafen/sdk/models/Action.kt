/*
 * Holds a button title string paired with an action code string.
 */
package com.lantafen.sdk.models

import androidx.annotation.Keep

@Keep
data class Action(
    val buttonTitle: String,
    val actionCode: String
)
