package com.vallelia.jio.jiosdk.manager

import androidx.annotation.Keep
import com.vallelia.jio.jiosdk.exception.JioTejException

/**
 * Base of the paged list responses. errorResponse is set by the client when the call failed;
 * it is never read from the server's JSON.
 */
@Keep
open class PaginatedBaseAPIResponse {
    @Transient
    var errorResponse: JioTejException? = null
}
