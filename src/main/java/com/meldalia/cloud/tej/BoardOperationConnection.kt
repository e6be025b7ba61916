/*
 * Stores the BoardOperationsService instance in that class's static field when the binder is its
 * ServiceBinder. Other binders are ignored, and a disconnect changes nothing.
 */
package com.meldalia.cloud.tej

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

import com.vallelia.jio.jioboardsdk.expose.BoardOperationsService

class BoardOperationConnection : ServiceConnection {

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        if (service is BoardOperationsService.ServiceBinder) {
            BoardOperationsService.boardOperationService = service.getService()
        }
    }

    override fun onServiceDisconnected(name: ComponentName) {

    }

}
