/*
 * Extends ActionCallback with copy outcomes: already present, completed, still in progress, or
 * denied.
 */
package unnamed

import android.os.Bundle

interface CopyCallback : ActionCallback {
    fun onAlreadyPresent(wrongFilename: String?)
    fun onCopyCompleted(resultObject: Bundle?)
    fun copyIsInProgress()
    fun copyPermissionDenied()
}
