/*
 * Declares the actions for sharing content from a view and for opening an article URL within an
 * activity.
 */
package unnamed

import android.app.Activity
import android.view.View

interface BoardSnackBarActions {

    fun shareContent(activity: Activity, currentView: View, articleUrl: String, shareText: String)

    fun openUrl(activity: Activity, articleUrl: String)
}
