/*
 * Reads an intent's app-link bundle from the "al_applink_data" extra, and the "extras" bundle
 * nested inside it; either lookup yields null when absent.
 */
package unnamed

import android.content.Intent
import android.os.Bundle

object AppLinkUtils {
    @JvmStatic
    fun getAppLinkData(intent: Intent): Bundle? {
        return intent.getBundleExtra("al_applink_data")
    }

    @JvmStatic
    fun getAppLinkExtras(intent: Intent): Bundle? {
        val data = getAppLinkData(intent)
        return data?.getBundle("extras")
    }
}
