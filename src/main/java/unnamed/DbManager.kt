package unnamed

import android.content.Context
import com.pushtorefresh.storio.sqlite.operations.put.PutResult
import com.pushtorefresh.storio.sqlite.operations.put.PutResults
import com.vallelia.jio.msgsdk.system.JioLocalMessage

/** The local message store: what the message sync reads from and writes to on the device. */
abstract class DbManager {
    abstract fun initialize(context: Context)
    abstract fun insertMessages(localMessages: ArrayList<JioLocalMessage>): PutResults<JioLocalMessage>?
    abstract fun clearDatabase()
    abstract fun deleteAll()
    abstract fun deleteMessages(messageIds: ArrayList<String>)
    abstract fun getMessagesByDevice(deviceId: String): List<JioLocalMessage>
    abstract fun getMessagesByCategory(category: String): List<JioLocalMessage>
    abstract fun getMessagesByThreadAndPhone(threadId: String, phoneNo: String): List<JioLocalMessage>
    abstract fun getUnsentMessages(): List<JioLocalMessage>
    abstract fun getCategories(): List<JioLocalMessage>
    abstract fun getActiveMessagesByDevice(deviceId: String): List<JioLocalMessage>
    abstract fun updateMessage(localMessage: JioLocalMessage): PutResult?
}
