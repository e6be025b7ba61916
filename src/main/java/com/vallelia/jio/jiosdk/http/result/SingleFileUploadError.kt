/*
 * Carries the failure of a single-file upload as an SDK exception, an I/O exception, or neither.
 */
package com.vallelia.jio.jiosdk.http.result

import com.vallelia.jio.jiosdk.exception.JioTejException
import java.io.IOException

data class SingleFileUploadError(
    val jioTejException: JioTejException? = null,
    val ioException: IOException? = null) : Exception()
