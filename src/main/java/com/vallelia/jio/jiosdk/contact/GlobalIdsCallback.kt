/*
 * Adds only the first row's global_unique_id to the list. Later rows are ignored, and a null or
 * empty cursor adds nothing.
 */
package com.vallelia.jio.jiosdk.contact

import android.database.Cursor
import unnamed.CursorCallback

internal class GlobalIdsCallback(private val list: ArrayList<String> ) : CursorCallback {
    override fun onCursorLoaded(cursor: Cursor?) {

        if (cursor != null && cursor.moveToFirst()) {

            val global_unique_id = cursor.getColumnIndexOrThrow("global_unique_id");
            list.add(cursor.getString(global_unique_id));
        }
    }
}
