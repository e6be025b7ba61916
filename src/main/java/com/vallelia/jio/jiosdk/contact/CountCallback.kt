/*
 * Stores the cursor's row count in count[0]. A null cursor leaves the array unchanged.
 */
package com.vallelia.jio.jiosdk.contact

import android.database.Cursor
import unnamed.CursorCallback

internal class CountCallback(private val count: IntArray)  : CursorCallback{

    override fun onCursorLoaded(cursor: Cursor?) {
        if (cursor !=null) {
            count[0] = cursor.count;
        }
    }

}
