/*
 * Publishes the bound BoardSyncService instance to its static field when the binder is a
 * LocalBinder. Other binders are ignored, and a disconnect leaves the field as it is.
 */
package com.meldalia.cloud.tej

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

import com.vallelia.jio.jioboardsdk.expose.BoardSyncService

class BoardSyncConnection : ServiceConnection {

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        if (service is BoardSyncService.LocalBinder) {
            BoardSyncService.boardSyncService = service.service
        }
    }

    override fun onServiceDisconnected(name: ComponentName) {

    }

}
