/*
 * Pairs an optional action type with a status that defaults to empty.
 */
package com.galsavik.coresdk.subsystems.state.model

import androidx.annotation.Keep

@Keep
data class OptionsModel(
    var optionName: ActionTypes? = null,
    var status: String = ""
)
