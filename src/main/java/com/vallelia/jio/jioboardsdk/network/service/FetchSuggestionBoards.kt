/*
 * Returns the Koin-injected BoardService2's fetchMySuggestions result.
 */
package com.vallelia.jio.jioboardsdk.network.service

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.BoardService2
import unnamed.SuspendProvider

class FetchSuggestionBoards(private val map: Map<*, *>?) : SuspendProvider<Any>, KoinComponent {

    val boardApiService: BoardService2 by inject()

    val identifier = "fetch_suggestion_boards"

    /**
     * The parameter map is never read, since the call takes no arguments.
     */
    override suspend fun execute(): Any? {
        return boardApiService.fetchMySuggestions()
    }
}
