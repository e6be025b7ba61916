package com.vallelia.jio.jiosdk.network.implementations

import com.vallelia.jio.jiosdk.manager.PaginatedFileObject
import unnamed.ValueCallback

class CreateFolderBlock(private val completableDeferred: ValueCallback<PaginatedFileObject>?) {
    suspend operator fun invoke(paginatedFileObject: PaginatedFileObject?) {
        // The previous error is cleared first, so a delivered object reads as success; a null
        // object returns without any callback.
        paginatedFileObject?.errorResponse = null
        paginatedFileObject ?: return
        completableDeferred?.onSuccess(paginatedFileObject)
    }
}
