/*
 * Same shape as BaseResponse: one mutable JioTejException, null by default.
 */
package com.vallelia.jio.jiosdk.networkRetrofit.model

import androidx.annotation.Keep
import com.vallelia.jio.jiosdk.exception.JioTejException

@Keep
data class DeleteInviteResponse(
    var errorResponse: JioTejException? = null
)
