/*
 * Starts a spotlight sync on the receiving repository with the flag true.
 */
package com.valrerio.repository

import kotlinx.coroutines.FlowPreview

@FlowPreview
suspend fun SpotlightRepositoryImpl.syncSpotlightsOnceContinuation() {
  syncSpotlights(true)
}
