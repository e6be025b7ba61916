/*
 * Gives access to a possibly null Activity and to Intent launches that return a result.
 */
package unnamed

import android.app.Activity
import android.content.Intent

interface ActivityHost {
    fun getActivity(): Activity?
    fun startActivityForResult(intent: Intent, requestCode: Int)
}
