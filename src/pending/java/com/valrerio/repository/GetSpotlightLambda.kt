package com.valrerio.repository

import com.valrerio.model.SpotLight
import com.valrerio.model.SpotlightListModel

/**
 * Adds the spotlight to the locally stored list unless one with the same key is already there.
 */
internal suspend fun SpotlightRepositoryImpl.getSpotlightLambda(
    spotlight: SpotLight?,
) {
    // Null spotlights, or ones with null or empty objects, are never stored.
    if (spotlight == null || spotlight.objects.isNullOrEmpty())
        return

    val localList = sLPersistentStore.getAllSpotlightListFromLocal(
        false,
        true,
    ) ?: SpotlightListModel(
        System.currentTimeMillis(),
        spotLights = arrayListOf()
    )
    // A duplicate key returns before writing, so storage stays unchanged.
    if (localList.spotLights.any { it.spotLightKey == spotlight.spotLightKey }) {
        return
    }
    localList.spotLights.add(spotlight)
    sLPersistentStore.storeJsonInLocal(localList)
}
