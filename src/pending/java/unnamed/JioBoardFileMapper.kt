/*
 * Cursor mapper that creates a new JioBoardFile for each call and lets the file populate itself
 * from the cursor.
 */
package unnamed

import android.database.Cursor

import com.vallelia.jio.jioboardsdk.system.JioBoardFile

class JioBoardFileMapper : CursorMapper<JioBoardFile>() {
    override fun fromCursor(cursor: Cursor): JioBoardFile {
        val file = JioBoardFile()
        file.populateFromCursor(cursor)
        return file
    }
}
