/*
 * Reads a board key from the parameter map and returns the Koin-injected BoardService2's
 * declineSuggestion result for it.
 */
package com.vallelia.jio.jioboardsdk.network.service

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.BoardService2
import unnamed.SuspendProvider

class DeclineSuggestionBoards(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {

    val boardApiService: BoardService2 by inject()

    val identifier = "decline_suggestion_boards"

    override suspend fun execute(): Any? {
        // A null map or non-String value falls back to an empty key.
        val boardKey = map?.get("boardKey") as? String ?: ""
        return boardApiService.declineSuggestion(boardKey)
    }
}
