package unnamed

import android.database.Cursor

/**
 * The int in the named column of the cursor's current row.
 */
fun Cursor.getIntValue(columnName: String): Int = getInt(getColumnIndex(columnName))
