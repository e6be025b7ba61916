/*
 * Forwards analytics calls to one CleverTap instance that init fetches the first time it succeeds.
 * logEvent, updateUserProfile and pushUserProfile go through that instance and are skipped without
 * error while it is still null, so init must run before them.
 */
package unnamed

import android.content.Context
import com.clevertap.android.sdk.CleverTapAPI
import jio.cloud.drive.log.JioLog

class CleverTapAnalyticsProvider : AnalyticsTracker {
  private var clevertapInstance: CleverTapAPI? = null
  override fun init(context: Context?) {
    // Only the first successful init assigns the instance; later calls keep the one already
    // fetched.
    if (clevertapInstance == null) {
      try {
        clevertapInstance = CleverTapAPI.getDefaultInstance(context)
      } catch (e: Exception) {
        // A failure is logged and leaves the instance null, so pushes are skipped until a later
        // init succeeds.
        JioLog.e(TAG, e.message)
      }
    }
  }

  override fun enableAnalytic(state: Any?) {

  }

  override fun setUserIdentification(mail: String?) {
  }

  override fun setUserId(userId: String?) {
  }
  override fun logEvent(name: String?, attributes: HashMap<String, String>) {
    // The string attributes are copied into a new HashMap<String, Any> to match the payload type
    // pushEvent is given.
    clevertapInstance?.pushEvent(
      name, HashMap<String, Any>(attributes)
    )
  }

  override fun logException(throwable: Exception?) {
  }

  override fun logScreenName(screen: String?) {
  }

  override fun updateUserProfile(userProfile: Map<String, Any>) {
    clevertapInstance?.pushProfile(userProfile)
  }

  override fun pushUserProfile(params: Map<String, Any>?) {
    clevertapInstance?.onUserLogin(params)

  }

  companion object {
    private const val TAG = "ClevertapAnalyticsProvider"
  }
}
