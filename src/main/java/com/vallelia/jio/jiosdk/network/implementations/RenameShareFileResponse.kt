/*
 * Holds only an optional JioTejException, which starts null and has no JSON name mapping.
 */
package com.vallelia.jio.jiosdk.network.implementations

import androidx.annotation.Keep
import com.vallelia.jio.jiosdk.exception.JioTejException

@Keep
data class RenameShareFileResponse(
    var errorResponse : JioTejException? = null
)
