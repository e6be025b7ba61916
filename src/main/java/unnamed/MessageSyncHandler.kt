/*
 * Declares the message sync contract: counting unsynced messages, initial sync, backing up
 * messages and deletions, deleting all messages, and fetching device details, deleted messages and
 * backup time, plus hooks for battery and network changes. The class holds no fields, so each
 * operation receives its collaborators, usually DbManager, MessageSyncApi and LocalMessageHandler,
 * as arguments. Several operations return nothing and can only report back through a
 * ResultReceiver. As an ISdkEventInterface it also offers open members that pass their arguments
 * straight to the interface's default event methods, which subclasses may override.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.rx.ObservableRxList
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.system.SdkEvents
import com.vallelia.jio.jiosdk.util.BatteryInfo
import com.vallelia.jio.msgsdk.system.JioLocalMessage
import org.json.JSONObject
import java.io.FileNotFoundException

/**
 * Description : The Handler class to fetch the messages counts, to initial sync, delete all messages and
 * backup
 *
 */
abstract class MessageSyncHandler : ISdkEventInterface {
    /**
     * This is the only member that receives a Context and a LocalMessageStore; every other
     * operation gets its collaborators on each call.
     */
    abstract fun init(context: Context, localMessageStore: LocalMessageStore)
    abstract fun getNotSyncedMsgCount(
        localMessageManager: LocalMessageHandler,
        dbManager: DbManager,
        httpManager: MessageSyncApi
    ): Int

    abstract fun initMessagesInitialSync(dbManager: DbManager, messageSyncAPI: MessageSyncApi)
    /**
     * The result receiver is nullable here, unlike in initStartDeletedMessagesBackup and
     * getMessageBackupTimeForDevice, so implementations must cope with having no receiver.
     */
    abstract fun initStartMessagesBackup(
        localMessageHandler: LocalMessageHandler,
        dbManager: DbManager,
        messageSyncAPI: MessageSyncApi,
        resultReceiver: ResultReceiver?
    )

    /**
     * Takes a request method code, a JSON body and a header map, and may return null instead of a
     * JSONObject.
     */
    abstract fun createMessageBackUploadApi(
        method: Int, postBody: JSONObject, header: HashMap<String, String>,
        httpManager: MessageSyncApi
    ): JSONObject?

    abstract fun initStartDeletedMessagesBackup(
        localMessageManager: LocalMessageHandler,
        dbManager: DbManager,
        httpManager: MessageSyncApi,
        receiver: ResultReceiver
    ): Boolean

    @Throws(JioTejException::class)
    abstract fun deleteAllMessages(
        localTempList: ObservableRxList<String, JioLocalMessage>,
        localOrigList: ObservableRxList<String, JioLocalMessage>,
        localMessageHandler: LocalMessageHandler,
        dbManager: DbManager,
        messageSyncAPI: MessageSyncApi
    )

    /**
     * Returns nothing, so any result can reach the caller only through the given ResultReceiver.
     */
    abstract fun getMessageBackupTimeForDevice(
        resultReceiver: ResultReceiver,
        messageAPI: MessageSyncApi,
    )

    @Throws(JioTejException::class)
    abstract fun getDeviceDetail(
        dbManager: DbManager,
        httpManager: MessageSyncApi,
    ): ArrayList<TextPair>

    abstract fun getDeviceDeletedMessages(
        dbManager: DbManager,
        localMessageManager: LocalMessageHandler
    ): List<JioLocalMessage>

    /**
     * Battery and network changes arrive here as abstract hooks, separate from the open
     * onPublishBatteryStatus forwarder below.
     */
    abstract fun handleBatteryChange(batteryInfo: BatteryInfo)

    abstract fun handleNetworkConnectionChange(connectionState: NetworkConnectionMonitor.ConnectionState)

    @Throws(JioTejException::class)
    abstract fun getLocalMessageList(messageKey: String, httpManager: MessageSyncApi): String?

    abstract fun startMessagesInitialSync(dbManager: DbManager, messageSyncAPI: MessageSyncApi)

    /**
     * These members only forward to the ISdkEventInterface defaults (which ISdkEventInterface
     * names by the event: onMessageBackupEvent, onContactBackupEvent, ...) and add no behaviour;
     * subclasses override them to react to the events.
     */
    open fun onMessageBackupEventReceived(bundle: Bundle?) {
        super.onMessageBackupEvent(bundle)
    }

    /**
     * This is marked override, so unlike onMessageBackupEventReceived it implements an
     * ISdkEventInterface member and is reached through the interface.
     */
    override fun onContactBackupEventReceived(bundle: Bundle?) {
        super.onContactBackupEvent(bundle)
    }

    /**
     * Passes the bundle to the interface's onStateChangeEvent default.
     */
    open fun onContactRestoreHandleEvent(bundle: Bundle?) {
        super.onStateChangeEvent(bundle)
    }

    open fun sendQueueToListener(listener: ISdkEventInterface.UploadQueueRequestCallbackListener?) {
        super.onUploadQueueListenerAdded(listener)
    }

    /**
     * Passes parentId, mediaId and listener unchanged to the interface's onUploadRequested
     * default.
     */
    open fun cancelSingleUpload(
        parentId: String?,
        mediaId: String?,
        listener: ISdkEventInterface.UploadQueueRequestCallbackListener?
    ) {
        super.onUploadRequested(parentId, mediaId, listener)
    }

    /**
     * Passes the same listener to onUploadQueueListenerRemoved.
     */
    open fun cancelUpload(listener: ISdkEventInterface.UploadQueueRequestCallbackListener?) {
        super.onUploadQueueListenerRemoved(listener)
    }

    /**
     * Both arguments go unchanged to the interface's onNetworkChanged default.
     */
    open fun resumeUpload(
        autoUpload: Boolean,
        listener: ISdkEventInterface.UploadQueueRequestCallbackListener?
    ) {
        super.onNetworkChanged(autoUpload, listener)
    }

    /**
     * Overrides an interface member and relays the possibly null BatteryInfo to
     * onBatteryStatusChanged.
     */
    override fun onPublishBatteryStatus(batteryInfo: BatteryInfo?) {
        super.onBatteryStatusChanged(batteryInfo)
    }

    /**
     * Declares FileNotFoundException for Java callers; all seven arguments pass to
     * onFileUploadRequested in the same order.
     */
    @Throws(FileNotFoundException::class)
    open fun pushToQueue(
        parentId: String?,
        filesToUpload: List<Uri>?,
        eventPayload: SdkEvents.EventPayload?,
        priority: Int,
        parentObjectKey: String?,
        callbackUrl: String?,
        addToAlbum: Boolean
    ) {
        super.onFileUploadRequested(
            parentId,
            filesToUpload,
            eventPayload,
            priority,
            parentObjectKey,
            callbackUrl,
            addToAlbum
        )
    }

    /**
     * Relays one upload's info, start and end times, category, optional exception, file and
     * metadata map, in that order, to onUploadEventReported.
     */
    open fun sendUploadMetadataToReceiver(
        uploadInfo: ISdkEventInterface.UploadItem?,
        startTime: Long?,
        endTime: Long?,
        eventCategory: SdkEvents.EventCategory?,
        jioTejException: JioTejException?,
        jioFile: JioFile?,
        avMetadataMap: JSONObject?
    ) {
        super.onUploadEventReported(
            uploadInfo,
            startTime,
            endTime,
            eventCategory,
            jioTejException,
            jioFile,
            avMetadataMap
        )
    }


    /**
     * Relays the failed batch, its exception and its file list to onUploadQueueFailed.
     */
    open fun sendUploadQueuedStatusToReceiver(
        uploadInfoList: List<ISdkEventInterface.UploadItem>?,
        exception: Exception?,
        jioFileList: MutableList<JioFile>?
    ) {
        super.onUploadQueueFailed(
            uploadInfoList,
            exception,
            jioFileList
        )
    }

}
