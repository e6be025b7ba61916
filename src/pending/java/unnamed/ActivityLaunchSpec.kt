/*
 * Adds nullable route, template, activity class, action and data Uri properties describing how an
 * Activity is launched.
 */
package unnamed

import android.app.Activity
import android.net.Uri

interface ActivityLaunchSpec<T> : com.ramcosta.composedestinations.spec.a_2<T> {
    val route: String?
    val template: String?
    val activityClass: Class<out Activity>?
    val action: String?
    val data: Uri?
}
