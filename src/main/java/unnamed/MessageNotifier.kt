package unnamed

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.system.ISdkEventInterface
import com.vallelia.jio.jiosdk.system.JioFile
import com.vallelia.jio.jiosdk.system.SdkEvents
import java.io.FileNotFoundException
import org.json.JSONObject

/**
 * The message restore side: pages the server backup into the local database (restoreMessage)
 * and writes it into the device's SMS folders (saveMessage). MessageRestoreOpsManagerImp is the
 * one implementation.
 */
abstract class MessageNotifier : ISdkEventInterface {
    abstract fun init(context: Context)
    abstract fun restoreMessage(httpManager: MessageSyncApi, dbManager: DbManager): Int
    abstract fun startMsgRestore(httpManager: MessageSyncApi, dbManager: DbManager)
    abstract fun saveMessage(dbManager: DbManager): Int
    abstract fun deleteMessage(): Boolean
    abstract fun triggerUpload()
    abstract fun pauseUpload(forceCancel: Boolean, isCleanup: Boolean)
    abstract fun setNetworkStatus(isNetworkAvailable: Boolean)
    abstract fun clearUpload()
    abstract fun cancelUploadWithoutresume()
    abstract fun forceFileRefresh()
    @Throws(FileNotFoundException::class)
    abstract fun pushToQueue(parentKey: String?, files: List<Uri>?, mimeType: SdkEvents.EventPayload?, action: Int,
                             requestId: String?, uriString: String?, isThumbnailNeeded: Boolean)
    abstract fun sendUploadQueuedStatusToReceiver(uploadInfoList: List<ISdkEventInterface.UploadItem?>?, exception: Exception?,
                                                  files: List<JioFile?>?)
    abstract fun sendUploadMetadataToReceiver(packet: ISdkEventInterface.UploadItem?, progress: Long?, total: Long?,
                                              status: SdkEvents.EventCategory?, exception: JioTejException?,
                                              fileObject: JioFile?, resultMetadata: JSONObject?)
    abstract fun sendQueueToListener(listener: ISdkEventInterface.UploadQueueRequestCallbackListener?)
    abstract fun resumeUpload(isTriggerNextOperation: Boolean, listener: ISdkEventInterface.UploadQueueRequestCallbackListener?)
    abstract fun cancelUpload(listener: ISdkEventInterface.UploadQueueRequestCallbackListener?)
    abstract fun cancelSingleUpload(parentKey: String?, fileName: String?, listener: ISdkEventInterface.UploadQueueRequestCallbackListener?)
    abstract fun onContactRestoreHandleEvent(intent: Bundle?)
    abstract fun onMessageBackupEventReceived(intent: Bundle?)
}
