/*
 * Sets the shared DriveConstants.bufferSize from a query cursor. A cursor with rows supplies the
 * value, one with no rows gives the 32768 fallback, and a null cursor leaves the value as it was.
 */
package com.vallelia.jio.jiosdk.contact

import android.database.Cursor
import com.vallelia.jio.jiosdk.util.DriveConstants
import unnamed.CursorCallback
import unnamed.LogUtils

class ChunkSizeCallback : CursorCallback {
    override fun onCursorLoaded(cursor: Cursor?) {
        if (cursor != null && cursor.count <= 0) {

            DriveConstants.bufferSize = 32768
            LogUtils.debug(AMDatabaseAccessLayer.TAG, "Chunk Size Not Available:" + DriveConstants.bufferSize)
        }
        else if (cursor != null && cursor.count > 0) {

            cursor.moveToFirst()

            // Only column 0 of the first row is read, so the query must return the chunk size
            // first.
            DriveConstants.bufferSize = cursor.getInt(0)

            LogUtils.debug(AMDatabaseAccessLayer.TAG, "Chunk Size Available:" + DriveConstants.bufferSize)
        }
    }
}
