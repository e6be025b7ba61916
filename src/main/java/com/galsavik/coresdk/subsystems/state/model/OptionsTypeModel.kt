/*
 * Groups four nullable lists of option entries, each null until assigned.
 */
package com.galsavik.coresdk.subsystems.state.model

import androidx.annotation.Keep

@Keep
data class OptionsTypeModel(
    var cloudOptions: ArrayList<OptionsModel>? = null,
    var shareOptions: ArrayList<OptionsModel>? = null,
    var tfOptions: ArrayList<OptionsModel>? = null,
    var pfOptions: ArrayList<OptionsModel>? = null
)
