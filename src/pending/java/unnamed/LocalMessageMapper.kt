/*
 * Turns a JioLocalMessage into LocalMessages table operations: column values for its fields, a
 * select query naming the table, and a delete query choosing matching rows. toSelection also edits
 * the message, setting operation to "A" when it is "add" and has a server ID, so calling it before
 * toContentValues changes the stored operation column.
 */
package unnamed

import android.content.ContentValues
import android.text.TextUtils
import com.vallelia.jio.msgsdk.system.JioLocalMessage

class LocalMessageMapper : EntityMapper<JioLocalMessage>() {

  override fun toContentValues(localMessage: JioLocalMessage): ContentValues {
    val contentValues = ContentValues()
    contentValues.put("_id", localMessage.messageId)
    contentValues.put("thread_id", localMessage.convId)
    contentValues.put("body", localMessage.text)
    contentValues.put("date", localMessage.createdDate)
    contentValues.put("name", localMessage.name)
    contentValues.put("address", localMessage.phoneNo)
    contentValues.put("server_id", localMessage.serverId)
    contentValues.put("message_device_id", localMessage.deviceMessageId)
    contentValues.put("type", localMessage.msgType)
    contentValues.put("operation", localMessage.operation)
    contentValues.put("app_type", localMessage.appType)
    contentValues.put("category", localMessage.category)
    // The image URL is stored in the column named avtar.
    contentValues.put("avtar", localMessage.imageUrl)
    contentValues.put("status", localMessage.status)
    return contentValues
  }

  override fun toTableInfo(localMessage: JioLocalMessage): SelectQuery {
    val query: SelectQuery
    query = SelectQuery.builder().table("LocalMessages").build()
    return query
  }

  override fun toSelection(localMessage: JioLocalMessage): DeleteQuery {
    val query: DeleteQuery
    // Added messages match on local ID and date; any other operation matches on server ID, so
    // operation "A" with serverId "s1" selects server_id=s1.
    if (localMessage.operation == "add") {
      if (!TextUtils.isEmpty(localMessage.serverId)) {
        localMessage.operation = "A"
      }
      query = DeleteQuery.builder()
          .table("LocalMessages")
          .selection("_id=? AND date=?")
          .selectionArgs(arrayOf(localMessage.messageId, localMessage.createdDate))
          .build()
    } else {
      query = DeleteQuery.builder().table("LocalMessages")
          .selection("server_id=?")
          .selectionArgs(arrayOf(localMessage.serverId)).build()
    }
    return query
  }
}
