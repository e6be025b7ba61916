/*
 * Cursor helpers that read columns by name rather than by index.
 */
package unnamed

import android.database.Cursor

fun Cursor.getColumnIndexOf(which: String) = this.getColumnIndex(which)

fun Cursor.getIntByName(which: String) = this.getInt(this.getColumnIndexOf(which))
