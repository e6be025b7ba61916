/*
 * Logs an API error and its integer, then falls back to prefetching spotlights through the
 * receiving repository.
 */
package com.valrerio.repository

import com.vallelia.jio.jiosdk.exception.JioTejException
import jio.cloud.drive.log.JioLog
import kotlinx.coroutines.FlowPreview

@FlowPreview
internal suspend fun SpotlightRepositoryImpl.apiErrorRecoveryContinuation(
  tejException: JioTejException,
  it: Int?
) {
  JioLog.e("SpotlightRepositoryImpl", "onApiError: " + tejException.error + "\n" + it)
  preFetchSpotlights()
}
