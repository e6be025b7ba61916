/*
 * Holds either the created PrivateFolderObject or an ErrorResponse; both start null and are set
 * after construction.
 */
package com.vallelia.jio.jiosdk.network.implementations.privatefolder

import androidx.annotation.Keep
import com.vallelia.jio.jiosdk.networkRetrofit.model.ErrorResponse

@Keep
data class CreateFolderInPrivateFolderResponse(
        var response: PrivateFolderObject? = null,
        var errorResponse: ErrorResponse? = null
)
