/*
 * Builds a fresh JioBoardComment on each call and has it fill itself from the given cursor.
 */
package unnamed

import android.database.Cursor

import com.vallelia.jio.jioboardsdk.system.JioBoardComment

class CommentCursorMapper : CursorMapper<JioBoardComment>() {

    override fun fromCursor(cursor: Cursor): JioBoardComment {
        val data = JioBoardComment()
        data.populateFromCursor(cursor)
        return data
    }
}
