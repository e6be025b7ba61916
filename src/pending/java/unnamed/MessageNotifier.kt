package unnamed

import android.content.Context
import com.vallelia.jio.jiosdk.system.ISdkEventInterface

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
}
