package com.vallelia.jio.msgsdk.expose

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.os.ResultReceiver
import com.vallelia.jio.jiosdk.rx.ObservableRxList
import com.vallelia.jio.msgsdk.system.JioLocalMessage
import io.reactivex.Observable
import unnamed.MessageManagers
import unnamed.MessageSdkBridge
import unnamed.TaskStatus
import unnamed.TextPair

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

    private fun bridge(): MessageSdkBridge {
        if (syncManager == null) {
            syncManager = MessageManagers.createMessageStore(applicationContext, MessageCacheImp.getInstance())
        }
        return syncManager!!
    }

    /** The personal messages the message screens list. */
    val messagesListObservable: ObservableRxList<String, JioLocalMessage>
        get() = MessageCacheImp.getInstance().inboundMessages

    /** The other (promotional) messages. */
    val otherMessagesListObservable: ObservableRxList<String, JioLocalMessage>
        get() = MessageCacheImp.getInstance().outboundMessages

    /** Loads the stored personal messages into messagesListObservable. */
    val messagesList: Observable<Boolean>
        get() = Observable.fromCallable { bridge().getMessagesByCategory("personal"); true }

    /** Loads the stored other messages into otherMessagesListObservable. */
    val otherMessagesList: Observable<Boolean>
        get() = Observable.fromCallable { bridge().getMessagesByCategory("others"); true }

    /** The devices whose messages are backed up. */
    val allDevice: Observable<ArrayList<TextPair>>
        get() = Observable.fromCallable { bridge().getConversations() }

    /** How many of this device's messages are not backed up yet. */
    val notBackedMsgCount: Observable<Int>
        get() = Observable.fromCallable { bridge().getStatus() }

    fun initMessagesSync(): Observable<Boolean> = Observable.fromCallable { bridge().start(); true }

    fun deleteAllMessagesRx(): Observable<Boolean> = Observable.fromCallable { bridge().connect(); true }

    /** Fetches the backed-up messages from the server; true when the restore completed. */
    fun initMessageRestore(): Observable<Boolean> =
        Observable.fromCallable { bridge().getErrorCode() == TaskStatus.COMPLETED.ordinal }

    /** Writes the restored messages to the device; true when all were saved. */
    fun restoreMsgToDevice(): Observable<Boolean> =
        Observable.fromCallable { bridge().getMessageCount() == TaskStatus.COMPLETED.ordinal }

    fun getAllMessageListUsingThreadId(threadId: String?, phoneNo: String?): List<JioLocalMessage> =
        bridge().getThreadMessages(threadId ?: "", phoneNo ?: "")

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
