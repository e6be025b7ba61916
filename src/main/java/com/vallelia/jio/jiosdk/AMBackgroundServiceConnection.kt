/*
 * Receives the binding to the AM background service and passes the bound service to a new
 * AMBackgroundService object's setInstance. On disconnect it clears the connection reference that
 * JioDriveAPI holds.
 */
package com.vallelia.jio.jiosdk

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.vallelia.jio.jiosdk.service.AMBackgroundService

class AMBackgroundServiceConnection: ServiceConnection{

    override fun onServiceConnected(className: ComponentName, service: IBinder){
        // Only a LocalBinder is handled, and any other IBinder is silently ignored.
        if(service is AMBackgroundService.LocalBinder){
            // The new instance is thrown away right after this call, so only what setInstance
            // stores outside that object lasts.
            AMBackgroundService().setInstance(service.getService())
        }

    }

    override fun onServiceDisconnected(name: ComponentName) {
        JioDriveAPI.amBackgroundServiceConnection = null
    }
}
