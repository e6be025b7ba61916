/*
 * Declares what an analytics backend must provide: screen and event logging, user id and profile
 * updates, exception reporting, an enable switch, and initialization from a Context.
 */
package unnamed

import android.content.Context

/**
 * Define the interface for Analytics tool
 */

interface AnalyticsTracker {
    fun logScreenName(screenName: String?)

    fun logEvent(
        eventName: String?,
        attributionMap: HashMap<String, String>
    )

    fun updateUserProfile(userProfileMap: Map<String, Any>)

    fun pushUserProfile(appUserMap: Map<String, Any>?)

    fun logException(exception: java.lang.Exception?)

    fun enableAnalytic(flag: Any?)

    fun setUserId(id: String?)

    fun setUserIdentification(id: String?)

    fun init(context: Context?)
}
