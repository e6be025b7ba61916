/*
 * Sends the map's "hidePhotoRequest" entry to SpotlightApi.hidePhoto. When the key is missing, the
 * call still goes out with an empty list and an empty string rather than being skipped.
 */
package com.valrerio.network.service

import com.valrerio.model.HidePhotoReqModel

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import unnamed.SpotlightApi
import unnamed.SuspendProvider

class HidePhotoService(private val map: Map<String, HidePhotoReqModel>): SuspendProvider<Any>, KoinComponent {

    private val spotlightApiClient: SpotlightApi by inject()
    val identifier = "hide_photo_service"

    override suspend fun execute(): Any? {
        return spotlightApiClient.hidePhoto(map["hidePhotoRequest"] ?: HidePhotoReqModel(emptyList(), ""))
    }
}
