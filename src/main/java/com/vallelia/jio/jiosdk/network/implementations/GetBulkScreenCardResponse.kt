/*
 * Response wrapper that carries only an error, defaulting to a new ErrorResponse instead of null.
 */
package com.vallelia.jio.jiosdk.network.implementations

import androidx.annotation.Keep

import com.vallelia.jio.jiosdk.networkRetrofit.model.ErrorResponse

@Keep
data class GetBulkScreenCardResponse(
    var errorResponse: ErrorResponse?=ErrorResponse()
)
