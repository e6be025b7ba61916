/*
 * Logs an unexpected throwable, which may be null, then prefetches spotlights through the
 * receiving repository.
 */
package com.valrerio.repository

import jio.cloud.drive.log.JioLog
import kotlinx.coroutines.FlowPreview

@FlowPreview
internal suspend fun SpotlightRepositoryImpl.unknownErrorRecoveryContinuation(throwable: Throwable?) {
  JioLog.e("SpotlightRepositoryImpl", "onUnknownError: " + throwable?.localizedMessage)
  preFetchSpotlights()
}
