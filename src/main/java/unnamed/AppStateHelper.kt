package unnamed

import android.content.Context
import com.meldalia.cloud.tej.amiko.util.Utils

/** The signed-in state of the app: cleared (the user's data wiped) when an account screen hands over to a new sign-in. */
object AppStateHelper {
    @JvmStatic
    fun clearState(context: Context?) = Utils.clearAllUserData(context, null)
}
