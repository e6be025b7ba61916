/*
 * Callback contract for activity results. create() returns an ActivityResultListenerImpl, and
 * ActivityResultParameters bundles the three callback arguments into one value.
 */
package unnamed

import android.content.Intent

internal interface ActivityResultListener {

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    companion object {

        @JvmStatic
        fun create(): ActivityResultListener {
            return ActivityResultListenerImpl()
        }
    }

    data class ActivityResultParameters(val requestCode: Int, val resultCode: Int, val data: Intent?)
}
