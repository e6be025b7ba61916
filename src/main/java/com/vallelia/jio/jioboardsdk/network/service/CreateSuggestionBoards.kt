/*
 * Hands a CreateSuggestionRequestBody taken from the parameter map to the Koin-injected
 * BoardService2's createSuggestion and returns its result.
 */
package com.vallelia.jio.jioboardsdk.network.service

import com.vallelia.jio.jioboardsdk.network.retrofit.boardapi.CreateSuggestionRequestBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.BoardService2
import unnamed.SuspendProvider

class CreateSuggestionBoards(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {

    val boardApiService: BoardService2 by inject()

    val identifier = "create_suggestion_boards"

    override suspend fun execute(): Any? {
        // A null map, absent key or value of another type gives null, which is passed on
        // unchanged.
        val requestBody = map?.get("createSuggestionRequestBody") as? CreateSuggestionRequestBody
        return boardApiService.createSuggestion(requestBody)
    }
}
