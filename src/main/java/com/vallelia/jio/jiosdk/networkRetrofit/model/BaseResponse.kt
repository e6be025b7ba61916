/*
 * Holds one mutable JioTejException, which stays null unless something assigns it.
 */
package com.vallelia.jio.jiosdk.networkRetrofit.model

import androidx.annotation.Keep
import com.vallelia.jio.jiosdk.exception.JioTejException

@Keep
data class BaseResponse(
    var errorResponse: JioTejException? = null
)
