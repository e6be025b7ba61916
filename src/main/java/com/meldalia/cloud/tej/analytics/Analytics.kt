/*
 * Broadcasts analytics calls to every registered tracker as one process-wide hub. Trackers sit in
 * a map keyed by a type string. Each public method locks that map, then passes its arguments
 * unchanged to each tracker in turn. Trackers must be added through addProvider first: calls made
 * before that reach no one and are not replayed.
 */
package com.meldalia.cloud.tej.analytics

import android.content.Context
import unnamed.AnalyticsTracker

class Analytics private constructor() {

    /**
     * Keyed by provider type, so adding a second tracker under the same type replaces the first.
     * As a HashMap it gives no fixed order in which trackers receive a call.
     */
    private val providers: MutableMap<String, AnalyticsTracker> = HashMap()

    companion object {
        /*
        * Singleton
        * */
        private var instance: Analytics? = null

        // Creates the shared instance on the first call and checks again inside the lock, so two
        // threads racing here end up with one object.
        @JvmStatic
        fun getInstance(context: Context): Analytics {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = Analytics()
                    }
                }
            }
            return instance!!
        }
    }

    fun addProvider(type: String, tracker: AnalyticsTracker?) {
        // A null tracker is ignored rather than stored.
        tracker?.let {
            synchronized(providers) {
                providers[type] = tracker
            }
        }
    }

    fun logEvent(eventName: String?, attributes: HashMap<String, String>?) {
        // Null attributes become an empty map, because trackers take a non-null map.
        val map = attributes ?: HashMap()
        synchronized(providers) {
            for (tracker in providers.values) {
                tracker.logEvent(eventName, map)
            }
        }
    }

    fun logException(exception: Exception?) {
        synchronized(providers) {
            for (tracker in providers.values) {
                tracker.logException(exception)
            }
        }
    }

    fun logScreenName(screenName: String?) {
        synchronized(providers) {
            for (tracker in providers.values) {
                tracker.logScreenName(screenName)
            }
        }
    }

    fun pushUserProfile(profile: Map<String, Any>?) {
        synchronized(providers) {
            for (tracker in providers.values) {
                tracker.pushUserProfile(profile)
            }
        }
    }

    fun enableAnalytic(analyticsStatus: HashMap<String, Boolean>) {
        synchronized(providers) {
            for (tracker in providers.values) {
                tracker.enableAnalytic(analyticsStatus)
            }
        }
    }

    fun setUserIdentification(identification: String?) {
        synchronized(providers) {
            for (tracker in providers.values) {
                tracker.setUserIdentification(identification)
            }
        }
    }

    fun setUserId(userId: String?) {
        synchronized(providers) {
            for (tracker in providers.values) {
                tracker.setUserId(userId)
            }
        }
    }

    fun updateUserProfile(userProfile: Map<String, Any>) {
        synchronized(providers) {
            for (tracker in providers.values) {
                tracker.updateUserProfile(userProfile)
            }
        }
    }
}
