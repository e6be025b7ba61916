/*
 * Subscription body for populateBoardFiles: it fills in board details through the service's
 * controller when a board key is given, then emits true.
 */
package com.vallelia.jio.jioboardsdk.expose

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class PopulateBoardSubscriber(val boardKey: String?, val service: BoardSyncService, val networkConnected: Boolean) : SingleOnSubscribe<Boolean> {
    override fun subscribe(e: SingleEmitter<Boolean>) {
        if (boardKey != null) {
            service.getSyncController()?.populateBoardDetails(boardKey, networkConnected)
        }
        // Emits true even when the key is null or no controller exists.
        e.onSuccess(true)
    }
}
