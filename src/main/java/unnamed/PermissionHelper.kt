/*
 * Requests one runtime permission at a time through Dexter, optionally adding a snackbar on denial
 * with a settings button labelled by R.string.view. Callers build that listener with
 * buildPermissionSnackbar and pass it, or null, to requestPermission.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.View
import com.karumi.dexter.Dexter
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.single.CompositePermissionListener
import com.karumi.dexter.listener.single.PermissionListener
import com.karumi.dexter.listener.single.SnackbarOnDeniedPermissionListener
import jio.cloud.drive.log.JioLog

object PermissionHelper {

    private fun logError(error: DexterError) {
        JioLog.e("Dexter", "There was an error: $error")
    }

    fun requestPermission(context: Context, permission: String, permissionListener: PermissionListener, snackbarOnDeniedPermissionListener: SnackbarOnDeniedPermissionListener?) {
        // With a snackbar listener, both are combined so the caller's callbacks still run beside
        // the snackbar.
        val finalPermissionListener: PermissionListener = if (snackbarOnDeniedPermissionListener != null) {
            CompositePermissionListener(permissionListener, snackbarOnDeniedPermissionListener)
        } else {
            permissionListener
        }
        // Dexter errors are only logged here; the caller's listener gets nothing from this error
        // path.
        Dexter.withContext(context)
                .withPermission(permission)
                .withListener(finalPermissionListener)
                .withErrorListener { error -> logError(error) }
                .check()
    }

    fun buildPermissionSnackbar(activity: Activity?, message: String): SnackbarOnDeniedPermissionListener? {
        // The snackbar anchors to the content view; a null activity gives a null view.
        val view = activity?.window?.decorView?.findViewById<View>(android.R.id.content)
        return SnackbarOnDeniedPermissionListener.Builder
                .with(view, message)
                .withOpenSettingsButton(R.string.view)
                .build()
    }

}
