/*
 * Reports a delete result: isSuccess defaults to false, and errorResponse stays null unless it is
 * set.
 */
package com.vallelia.jio.jiosdk.network.implementations.privatefolder

import androidx.annotation.Keep
import com.vallelia.jio.jiosdk.networkRetrofit.model.ErrorResponse

@Keep
data class DeletePrivateFolderObjectResponse(
        val isSuccess: Boolean = false,
        var errorResponse: ErrorResponse? = null
)
