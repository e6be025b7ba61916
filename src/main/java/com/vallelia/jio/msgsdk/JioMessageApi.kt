/*
 * Routes each request to MessageLocalSyncService by queuing a listener and binding to the service
 * once. The request methods build an Intent tagged with a JIOSERVICE_ACTION extra and pass it to
 * sendIntent, which wraps it in an IntentResumeListener and calls connect. The first connect
 * creates the ServiceConnection and binds. When the binder arrives, setService stores the instance
 * and resumePendingListeners drains the queue, calling processIntent for each intent. Backup
 * results come back through a result receiver, and dispatchResult maps their codes to callback
 * methods.
 */
package com.vallelia.jio.msgsdk

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Message
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import com.vallelia.jio.jiosdk.util.BatteryInfo
import com.vallelia.jio.msgsdk.expose.MessageLocalSyncService
import com.vallelia.jio.msgsdk.utils.MessageUtil
import java.util.concurrent.CopyOnWriteArrayList
import jio.cloud.drive.log.JioLog
import unnamed.BackupCallbackAdapter

public object JioMessageApi {

    // Queues the listener; runs it right away if the service is already bound.
    fun registerListener(listener: ApplicationInitListener) {
        listeners.add(listener)
        val instance = MessageLocalSyncService.getInstance()
        // Only the path that removes the listener from the queue runs it.
        if (instance != null && listeners.remove(listener)) {
            listener.resumeApplicationInit()
        }
    }

    interface ApplicationInitListener {
        fun resumeApplicationInit()
    }

    /**
     * Carries one intent; if the service instance is null when resumed, the intent is not
     * delivered.
     */
    class IntentResumeListener(val intent: Intent?) :
        ApplicationInitListener {
        override fun resumeApplicationInit() {
            MessageLocalSyncService.getInstance()?.processIntent(intent)
        }

    }

    /**
     * Non-null means a bind has been requested, so connect binds only while this is null.
     */
    private var serviceConnection: ServiceConnection? = null

    /**
     * Copy-on-write lets resumePendingListeners iterate a snapshot while registerListener adds and
     * removes concurrently.
     */
    private val listeners = CopyOnWriteArrayList<ApplicationInitListener>()

    @JvmStatic
    fun connect(baseContext: Context, listener: ApplicationInitListener) {
        registerListener(listener)
        // While a bind is pending, later calls only queue their listener, which onServiceConnected
        // drains.
        if (serviceConnection == null) {
            serviceConnection = object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName, service: IBinder) {
                    // The cast holds only for the service's in-process binder; any other binder
                    // throws ClassCastException.
                    val myBinder = service as MessageLocalSyncService.ServiceBinder
                    setService(myBinder.service)
                    // setService must run first so that processIntent inside each listener finds a
                    // non-null instance.
                    resumePendingListeners()
                }

                override fun onServiceDisconnected(name: ComponentName) {
                    // Clearing this makes the next connect bind again; the stored service instance
                    // is not reset here.
                    serviceConnection = null
                }
            }
            val serviceIntent = Intent(baseContext, MessageLocalSyncService::class.java)
            // Binding through the application context ties the connection to the application
            // rather than the caller; BIND_AUTO_CREATE creates the service if it is not running.
            baseContext.applicationContext.bindService(
                serviceIntent,
                serviceConnection!!,
                Context.BIND_AUTO_CREATE
            )
        }
    }

    @JvmStatic
    fun sendBatteryInfo(mContext: Context, batteryInfo: BatteryInfo?) {
        // A null batteryInfo is still put as an extra, and the intent is sent.
        val i = Intent(mContext, MessageLocalSyncService::class.java)
        i.putExtra(
            "JIOSERVICE_ACTION",
            "com.vallelia.jio.msgsdk.BATTERY_ACTION"
        )
        i.putExtra("battery_info", batteryInfo)
        sendIntent(mContext, i)
    }

    @JvmStatic
    fun initializeService(context: Context) {
        val intent = Intent()
        intent.setClass(context, MessageLocalSyncService::class.java)
        intent.putExtra(
            "JIOSERVICE_ACTION",
            "com.vallelia.jio.msgsdk.JIOSERVICE_INIT"
        )
        sendIntent(context, intent)
    }

    @JvmStatic
    fun startMessageBackup(
        context: Context,
        isToIdentifyChangeLog: Boolean,
        callback: BackupCallbackAdapter?
    ) {
        // With the flag off, nothing is sent and the callback is never called.
        if (MessageUtil.isJawsFlagEnabledForMsg(context)) {
            // The no-argument Handler uses the calling thread's Looper, so results arrive on that
            // thread and the caller must have one.
            val handler = Handler()
            val resultReceiver = object : JioResultReceiver(handler) {
                override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                    // Results with a null bundle are dropped, even for codes that do not read it.
                    resultData?.let { dispatchResult(resultCode, it, callback) }
                }
            }
            val intent = Intent()
            intent.setClass(context, MessageLocalSyncService::class.java)
            intent.putExtra(
                "JIOSERVICE_ACTION",
                "com.vallelia.jio.msgsdk.MESSAGE_BACKUP"
            )
            // Without a callback no receiver is attached, so the service has nowhere to report
            // results.
            if (callback != null) {
                intent.putExtra(
                    "JIOSERVICE_RECEIVER",
                    resultReceiver
                )
            }
            intent.putExtra("is_to_identify_change_log", isToIdentifyChangeLog)
            sendIntent(context, intent)
        }
    }

    @JvmStatic
    fun addBackupListener(context: Context, listner: ISdkEventInterface.SdkEventListner?) {
        if (MessageUtil.isJawsFlagEnabledForMsg(context)) {
            val intent = Intent()
            intent.setClass(context, MessageLocalSyncService::class.java)
            intent.putExtra(
                "JIOSERVICE_ACTION",
                "MSGSERVICE_ADD_BACKUP_LISTENER"
            )
            // The listener travels under the same string used as the action value.
            intent.putExtra("MSGSERVICE_ADD_BACKUP_LISTENER", listner)
            sendIntent(context, intent)
        }

    }

    @JvmStatic
    fun restoreMessages(context: Context, isBackupRestore: Boolean, callback: BackupCallbackAdapter?) {
        val intent = Intent()
        intent.setClass(context, MessageLocalSyncService::class.java)

        intent.putExtra(
            "JIOSERVICE_ACTION",
            "com.vallelia.jio.msgsdk.MSG_RESTORE"
        )
        sendIntent(context, intent)
    }

    fun sendMessageBackupStatus(context: Context, bundle: Bundle?) {
        val intent = Intent()
        intent.setClass(context, MessageLocalSyncService::class.java)
        intent.putExtra("JIOSERVICE_ACTION", "MSGSERVICE_MSG_BACKUP_STATUS")
        intent.putExtra("am_intent_string_key1", bundle)
        sendIntent(context, intent)
    }

    // The intent is handed to the service once it is bound.
    fun sendIntent(context: Context, intent: Intent) {
        // Each call queues a new listener and triggers a bind if none has been requested.
        connect(context, IntentResumeListener(intent))
    }

    fun resumePendingListeners() {
        // Each listener is removed before it runs, so each queued intent is sent once.
        for (listener in JioMessageApi.listeners) {
            // remove returns false if registerListener already took and ran this listener, which
            // prevents a double run.
            if (JioMessageApi.listeners.remove(listener)) {
                listener.resumeApplicationInit()
            }
        }
    }

    fun setService(service: MessageLocalSyncService?) {
        // registerListener and IntentResumeListener both read this static holder.
        MessageLocalSyncService.setInstance( service)
    }

    fun dispatchResult(
        resultCode: Int,
        resultData: Bundle,
        callback: BackupCallbackAdapter?
    ) {
        if (callback != null) {
            // For example, code 2 passes the whole bundle as Message.obj. Code 3 passes the
            // serialized exception, or null if the key is absent. Any unmapped code, such as 1, is
            // only logged.
            when (resultCode) {
                4 -> callback.nothingToBackup(Message.obtain())
                3 -> callback.onFault(resultData.getSerializable(
                    "JIOSERVICE_EXCEPTION") as JioTejException?)
                0 -> callback.onBackupStarted(Message.obtain())
                5 -> callback.onChunkReceived(Message.obtain())
                2 -> {
                    val backupCompletedMsg = Message.obtain()
                    backupCompletedMsg.obj = resultData
                    callback.onBackupCompleted(backupCompletedMsg)
                }
                else -> JioLog.d("ContactBackup", "Nothing received")
            }
        }
    }
}
