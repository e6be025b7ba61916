/*
 * Declares actions routed to outside screens: permission grants, uploads, downloads, album
 * additions, opening a files view and handling activity results.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import java.util.ArrayList

interface ExternalDispatcher {

  /**
   * This is overloaded so a grant can be passed from either a Fragment or an Activity host.
   */
  fun handlePermissionGranted(requestCode: Int, fragment: Fragment)
  fun handlePermissionGranted(requestCode: Int, activity: Activity)

  fun takeActionForUpload(
    fragment: Fragment, actionID: String,
    action: Bundle
  )

  fun showExternalActivity(activity: Activity,from:String, action:Bundle)

  fun takeActionForDownload(activity: Activity, actionId: String, action: Bundle)

  fun takeActionForAddToAlbum(activity: Activity, syncList: ArrayList<String>)

  fun launchMyFilesView(activity: Activity)

  /**
   * The Intent data and the processing listener may both be null.
   */
  fun handleOnActivityResult(
     requestCode: Int, resultCode: Int, data: Intent?,
     lifecycleCoroutineScope: AbstractStateHolder,
    processingCallback: UploadPreparationListener?
  ): Boolean
}
