/*
 * Delegates removal of local spotlights to the repository's persistent store.
 */
package com.valrerio.repository

import kotlinx.coroutines.FlowPreview

@FlowPreview
suspend fun SpotlightRepositoryImpl.removeLocalSpotlightsContinuation() {
  sLPersistentStore.removeAllSpotlightsFromLocal()
}
