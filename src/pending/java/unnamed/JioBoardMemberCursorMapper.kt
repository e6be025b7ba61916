/*
 * Builds a new member object for each call and lets that object fill itself from the cursor's
 * current row.
 */
package unnamed

import android.database.Cursor
import com.vallelia.jio.jioboardsdk.system.JioBoardMember

class JioBoardMemberCursorMapper : CursorMapper<JioBoardMember>() {
    override fun map(cursor: Cursor): JioBoardMember {
        val result = JioBoardMember()
        result.populateFromCursor(cursor)
        return result
    }
}
