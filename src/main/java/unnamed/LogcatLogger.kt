/*
 * Writes each category and message result to Android's debug log, using the category as the tag.
 */
package unnamed

import android.util.Log

object LogcatLogger : ResultCallback8 {

    override fun onResult(category: String, message: String) {
        Log.d("$category", message)
    }
}
