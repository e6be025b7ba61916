/*
 * Hands the bound JioBackgroundService to JioDriveAPI when its local binder arrives, then resumes
 * the connection. When the binding drops, it clears both the stored connection and the service.
 */
package com.vallelia.jio.jiosdk

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.vallelia.jio.jiosdk.service.JioBackgroundService

class BackgroundServiceConnection: ServiceConnection {

    override fun onServiceConnected(className: ComponentName, service: IBinder){
        if(service is JioBackgroundService.LocalBinder){
            JioDriveAPI.setBackgroundService((service as JioBackgroundService.LocalBinder).getService())
            // Resuming runs after the service is set, so resumeConnection can already reach it.
            JioDriveAPI.resumeConnection()
        }

    }

    override fun onServiceDisconnected(name: ComponentName) {
        JioDriveAPI.serviceConnection = null
        JioDriveAPI.setBackgroundService(null)
    }
}
