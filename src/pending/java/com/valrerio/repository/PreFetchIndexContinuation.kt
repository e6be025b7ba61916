package com.valrerio.repository

import kotlinx.coroutines.FlowPreview

@FlowPreview
suspend fun SpotlightRepositoryImpl.preFetchIndexContinuation(spotlightId: String?) {
  // A known spotlight only needs prefetching; an unknown one triggers a full sync
  spotlightId?.apply {
    val topRelevantId = sLPersistentStore.getSpotlightIndex(spotlightId)
    // Index 0 counts as found; a null id skips both paths.
    if (topRelevantId > -1)
      preFetchSpotlights()
    else
      syncSpotlights(true)
  }
}
