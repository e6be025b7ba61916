package com.vallelia.jio.msgsdk.expose

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.os.ResultReceiver
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import com.vallelia.jio.jiosdk.util.BatteryInfo
import java.util.concurrent.Executors
import com.vallelia.jio.jiosdk.rx.ObservableRxList
import com.vallelia.jio.msgsdk.system.JioLocalMessage
import io.reactivex.Observable
import unnamed.MessageManagers
import unnamed.MessageSdkBridge
import unnamed.TaskStatus
import unnamed.TextPair

/**
 * The message SDK's service: JioMessageApi hands it each request as an Intent naming a
 * JIOSERVICE_ACTION (with a JIOSERVICE_RECEIVER where a result is wanted), and each runs on its
 * worker thread, in the order sent, through the message sync manager.
 */
class MessageLocalSyncService : Service() {
    private var syncManager: MessageSdkBridge? = null
    private val worker = Executors.newSingleThreadExecutor()

    /**
     * JioMessageApi binds to this service and hands each queued intent to processIntent.
     */
    inner class ServiceBinder : Binder() {
        val service: MessageLocalSyncService
            get() = this@MessageLocalSyncService
    }

    override fun onBind(intent: Intent?): IBinder? = ServiceBinder()

    override fun onDestroy() {
        worker.shutdown()
        super.onDestroy()
    }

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
        val manager = bridge()
        worker.execute {
            when (intent?.getStringExtra("JIOSERVICE_ACTION")) {
                "com.vallelia.jio.msgsdk.BATTERY_ACTION" ->
                    intent.getParcelableExtra<BatteryInfo>("battery_info")?.let { manager.updateBatteryInfo(it) }
                "com.vallelia.jio.msgsdk.JIOSERVICE_INIT" -> manager.start()
                "com.vallelia.jio.msgsdk.MESSAGE_BACKUP" -> {
                    // The change log names the messages deleted from the device since the last backup.
                    if (intent.getBooleanExtra("is_to_identify_change_log", false)) manager.isReady(receiver)
                    manager.requestSync(receiver)
                }
                "MSGSERVICE_ADD_BACKUP_LISTENER" -> intent.getParcelableExtra<ISdkEventInterface.SdkEventListner>(
                    "MSGSERVICE_ADD_BACKUP_LISTENER")?.let { manager.setEventListener(it) }
                // Fetches the backed-up messages, then writes them to the device.
                "com.vallelia.jio.msgsdk.MSG_RESTORE" -> { manager.getErrorCode(); manager.getMessageCount() }
                "MSGSERVICE_MSG_BACKUP_STATUS" -> intent.getBundleExtra("am_intent_string_key1")?.let { manager.applyConfig(it) }
                "am_jio_device_last_backup_time" -> receiver?.let { manager.setResultReceiver(it) }
            }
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
