/*
 * Logs an API error, then the accompanying integer on a new line; a null integer prints as "null".
 */
package com.valrerio.repository

import com.vallelia.jio.jiosdk.exception.JioTejException
import jio.cloud.drive.log.JioLog
import kotlinx.coroutines.FlowPreview

@FlowPreview
suspend fun apiErrorLogContinuation(tejException: JioTejException, it: Int?) {
  JioLog.e("SpotlightRepositoryImpl", "onApiError: " + tejException.error + "\n" + it)
}
