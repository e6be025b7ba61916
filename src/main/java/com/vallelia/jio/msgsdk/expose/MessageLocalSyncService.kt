package com.vallelia.jio.msgsdk.expose

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.os.ResultReceiver
import unnamed.MessageManagers
import unnamed.MessageSdkBridge

/**
 * Started service for the message SDK's requests sent as JIOSERVICE_ACTION with a
 * JIOSERVICE_RECEIVER: "am_jio_device_last_backup_time" asks the server for this device's last
 * message backup time, which reaches the receiver.
 */
class MessageLocalSyncService : Service() {
    private var syncManager: MessageSdkBridge? = null

    /**
     * JioMessageApi binds to this service and hands each queued intent to processIntent.
     */
    inner class ServiceBinder : Binder() {
        val service: MessageLocalSyncService
            get() = this@MessageLocalSyncService
    }

    override fun onBind(intent: Intent?): IBinder? = ServiceBinder()

    fun processIntent(intent: Intent?) {
        onStartCommand(intent, 0, 0)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val receiver = intent?.getParcelableExtra<ResultReceiver>("JIOSERVICE_RECEIVER")
        if (intent?.getStringExtra("JIOSERVICE_ACTION") == "am_jio_device_last_backup_time" && receiver != null) {
            if (syncManager == null) {
                syncManager = MessageManagers.createMessageStore(applicationContext, MessageCacheImp.getInstance())
            }
            val manager = syncManager
            Thread {
                manager?.setResultReceiver(receiver)
                stopSelf(startId)
            }.start()
        } else {
            stopSelf(startId)
        }
        return START_NOT_STICKY
    }

    companion object {
        private var instance: MessageLocalSyncService? = null

        @JvmStatic
        fun getInstance(): MessageLocalSyncService? = instance

        @JvmStatic
        fun setInstance(service: MessageLocalSyncService?) {
            instance = service
        }
    }
}
