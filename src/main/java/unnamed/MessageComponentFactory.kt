package unnamed

import android.content.Context
import com.vallelia.jio.msgsdk.messageoperaion.MessageOpsManagerImp
import com.vallelia.jio.msgsdk.messageoperaion.MessageRestoreOpsManagerImp

/**
 * Builds the message sync parts. Every CodeType gives the same classes, as in the other message
 * factories.
 */
object MessageComponentFactory {
    fun createSdkBridge(context: Context, cache: LocalMessageStore, type: CodeType): MessageSdkBridge =
        MessageSyncManager(context, cache)

    fun createSyncHandler(context: Context, cache: LocalMessageStore, type: CodeType): MessageSyncHandler =
        MessageOpsManagerImp(context, cache)

    fun createNotifier(context: Context, type: CodeType): MessageNotifier =
        MessageRestoreOpsManagerImp(context)
}
