/*
 * Single-method callback that hands its implementer a Cursor, which may be null.
 */
package unnamed

import android.database.Cursor

interface CursorCallback {
    fun onCursorLoaded(cursor: Cursor?)
}
