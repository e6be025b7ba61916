package unnamed

import android.content.Context
import com.vallelia.jio.jiosdk.util.JioUtils

object CommonUtils {

    /**
     * The signed-in user's auth token (the access token of the service's "authToken", which the
     * sdk stores as the user's tariffName); null when no user is stored.
     */
    @JvmStatic
    fun getJioAuthToken(context: Context?): String? = JioUtils.fetchUserDetails(context)?.tariffName
}
