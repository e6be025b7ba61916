/*
 * Makes the same syncSpotlights(true) call as the one-shot sync continuation.
 */
package com.valrerio.repository

import kotlinx.coroutines.FlowPreview

@FlowPreview
suspend fun SpotlightRepositoryImpl.syncSpotlightsRetryContinuation() {
  syncSpotlights(true)
}
