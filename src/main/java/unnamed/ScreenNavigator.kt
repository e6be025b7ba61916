package unnamed

import android.app.Activity
import android.content.Intent
import com.meldalia.cloud.tej.client.app.AppStartActivity

/** Opens the sign-in (the launcher, AppStartActivity) from an account screen, as SSOSelectAccountFragment does. */
object ScreenNavigator {
    @JvmStatic
    fun start(activity: Activity?) {
        activity?.startActivity(Intent(activity, AppStartActivity::class.java))
    }

    @JvmStatic
    fun startWithExtra(activity: Activity?, key: String, value: Boolean) {
        activity?.startActivity(Intent(activity, AppStartActivity::class.java).putExtra(key, value))
    }
}
