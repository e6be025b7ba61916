/*
 * Delivers a created folder to the awaiting deferred after clearing its errorResponse, so the
 * receiver sees it as a success.
 */
package com.vallelia.jio.jiosdk.network.implementations

import kotlinx.coroutines.CompletableDeferred

import com.vallelia.jio.jiosdk.manager.PaginatedFileObject

class CreateFolderBlock(private val completableDeferred: CompletableDeferred<PaginatedFileObject>?) {
    suspend operator fun invoke(paginatedFileObject: PaginatedFileObject?) {
        paginatedFileObject?.errorResponse = null
        // A null result returns without completing, leaving any awaiter suspended.
        paginatedFileObject ?: return
        completableDeferred?.complete(paginatedFileObject)
    }
}
