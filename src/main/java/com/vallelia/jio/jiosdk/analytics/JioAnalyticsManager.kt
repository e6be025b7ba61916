/*
 * Forwards app analytics calls to a single shared Analytics instance, which has a CleverTap
 * tracker attached during setup. getInstance builds the singleton once and runs init before
 * publishing it. init stores the Analytics object in a companion field that every forwarding
 * method reads. If init got a null context, that field stays null and every call then does
 * nothing.
 */
package com.vallelia.jio.jiosdk.analytics

import android.content.Context
import com.meldalia.cloud.tej.analytics.Analytics
import unnamed.AnalyticsManager
import unnamed.AnalyticsTracker
import unnamed.CleverTapAnalyticsProvider

class JioAnalyticsManager : AnalyticsManager {
    companion object {
        @Volatile
        private lateinit var sInstance: JioAnalyticsManager
        private var analyticsInstance: Analytics? = null

        @JvmStatic
        fun getInstance(context: Context?): JioAnalyticsManager {
            // DCL - Redundant null checks are for performance optimisation
            if (!::sInstance.isInitialized) {
                synchronized(JioAnalyticsManager::class.java) {
                    if (!::sInstance.isInitialized) {
                        val instance = JioAnalyticsManager()
                        // init runs before the assignment, so any thread that sees sInstance set
                        // also finds its Analytics object already in place.
                        instance.init(context)
                        sInstance = instance
                    }
                }
            }
            return sInstance
        }
    }

    private var mContext: Context? = null

    fun init(context: Context?) {
        mContext = context
        analyticsInstance = context?.let { Analytics.getInstance(it) }
        val providerName = "CleverTap"
        val provider: AnalyticsTracker = CleverTapAnalyticsProvider()
        provider.init(context)
        analyticsInstance?.addProvider(providerName, provider)
    }


    fun setUserName(userName: String?) {
        analyticsInstance?.setUserId(userName)
    }

    // The profile values may be null (the util's maps hold them so); the trackers take the map as it is.
    @Suppress("UNCHECKED_CAST")
    fun pushUserProfile(userProfile: Map<String, Any?>) {
        // The cast is erased, so nothing is checked at runtime.
        analyticsInstance?.pushUserProfile(userProfile as Map<String, Any>)
    }

    @Suppress("UNCHECKED_CAST")
    fun updateUserProfile(userProfile: Map<String, Any?>) {
        analyticsInstance?.updateUserProfile(userProfile as Map<String, Any>)
    }

    override fun logEvent(eventName: String?, params: HashMap<String, String>?) {
        analyticsInstance?.logEvent(eventName, params)
    }

    /** The util's events build their maps with nullable keys and values; they go on as they are. */
    @Suppress("UNCHECKED_CAST")
    @JvmName("logEventNullable")
    fun logEvent(eventName: String?, params: HashMap<String?, String?>?) {
        // This overload needs its own JVM name because both logEvent versions erase to the same
        // signature; the cast here is likewise unchecked.
        analyticsInstance?.logEvent(eventName, params as HashMap<String, String>?)
    }

    fun logScreenName(screenName: String?) {
        analyticsInstance?.logScreenName(screenName)
    }

    fun setUserIdentification(userId: String?) {
        analyticsInstance?.setUserIdentification(userId)
    }

    fun logException(e: Exception?) {
        analyticsInstance?.logException(e)
    }

    fun setAnalyticsStatus(map: HashMap<String, Boolean>?) {
        // A null map is skipped.
        map?.let { analyticsInstance?.enableAnalytic(it) }
    }
}
