/*
 * Builds a fresh JioLocalMessage for each cursor row and lets the message populate itself from
 * that cursor.
 */
package unnamed

import android.database.Cursor

import com.vallelia.jio.msgsdk.system.JioLocalMessage

class LocalMessageRowMapper : CursorMapper<JioLocalMessage>() {

    override fun readFromCursor(cursor: Cursor): JioLocalMessage {
        val localMessage = JioLocalMessage()
        localMessage.populateFromCursor(cursor)
        return localMessage
    }
}
