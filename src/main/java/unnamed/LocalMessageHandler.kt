/*
 * Abstract contract for copying system messages into a local database and fetching local message
 * lists. Subclasses supply the database manager, the permission check and the message-type filter.
 */
package unnamed

import android.content.Context
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.msgsdk.system.JioLocalMessage

abstract class LocalMessageHandler {

    abstract fun init(context: Context)

    abstract fun copySystemMessageToLocalDB(dbManager: DbManager): Boolean

    abstract fun isValidMessage(tyep: Int): Boolean

    @Throws(JioTejException::class)
    abstract fun getLocalMessageList(
        messageKey: String,
        httpManager: MessageSyncApi
    ): String?

    abstract fun getSystemMessage(): List<JioLocalMessage>

    abstract fun isPermissionGranted(): Boolean

    abstract fun getMassageDBmanager(): DbManager
}
