package com.valrerio.repository

import com.valrerio.model.SpotlightListModel
import com.valrerio.util.SpotlightPrefManager
import kotlinx.coroutines.FlowPreview

@FlowPreview
suspend fun SpotlightRepositoryImpl.syncSpotlightListContinuation(spotlightListModel: SpotlightListModel?) {
  // Future spotlights are moved into the active list before the model is stored locally
  spotlightListModel?.spotLights?.addAll(spotlightListModel.futureSpotLights)
  // Cleared after merging so entries aren't stored in both lists.
  spotlightListModel?.futureSpotLights?.clear()
  spotlightListModel?.apply {
    sLPersistentStore.storeJsonInLocal(spotlightListModel)
  }
  // Recorded even when the model is null and nothing was stored.
  SpotlightPrefManager.putLong("SPOTLIGHT_LAST_SYNC_TIME", System.currentTimeMillis())
  preFetchSpotlights()
}
