/*
 * Logs a network IOException's localized message, then prefetches spotlights through the receiving
 * repository.
 */
package com.valrerio.repository

import java.io.IOException
import jio.cloud.drive.log.JioLog
import kotlinx.coroutines.FlowPreview

@FlowPreview
internal suspend fun SpotlightRepositoryImpl.networkErrorRecoveryContinuation(exception: IOException) {
  JioLog.e("SpotlightRepositoryImpl", "onNetworkError: " + exception.localizedMessage)
  preFetchSpotlights()
}
