/*
 * Adapts Firebase Analytics to the tracker interface, forwarding events, the user id and user
 * properties. init must run with a non-null context first; until then the Firebase handle is null
 * and these calls do nothing. A flag, on by default and set through enableAnalytic, gates events
 * and the user id.
 */
package com.meldalia.cloud.tej.analytics.provider

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import unnamed.AnalyticsTracker

class FirebaseAnalyticsProvider : AnalyticsTracker {

    companion object {
        private const val EMAIL_ID = "Email"
        private const val PHONE_NUMBER = "Phone"
        private const val USER_NAME = "Name"
        private const val IDENTITY = "Identity"
    }

    private var firebaseAnalytics: FirebaseAnalytics? = null
    private var firebaseAnalyticsEnable = true

    override fun init(context: Context?) {
        firebaseAnalytics = context?.let { FirebaseAnalytics.getInstance(it) }
    }

    override fun logEvent(eventName: String?, attributes: HashMap<String, String>) {
        if (firebaseAnalytics != null && firebaseAnalyticsEnable) {
            val bundle = Bundle()
            // Each attribute becomes a string entry in the bundle. The bundle is built even when a
            // null event name means nothing is sent.
            for ((key, value) in attributes) {
                bundle.putString(key, value)
            }

            eventName?.let { firebaseAnalytics?.logEvent(it, bundle) }
        }
    }

    override fun logException(exception: Exception?) {

    }

    override fun logScreenName(screenName: String?) {

    }

    override fun pushUserProfile(profile: Map<String, Any>?) {

    }

    override fun setUserId(userId: String?) {
        if (firebaseAnalytics != null && firebaseAnalyticsEnable) {
            firebaseAnalytics?.setUserId(userId)
        }
    }

    override fun updateUserProfile(userProfile: Map<String, Any>) {
        for ((key, value) in userProfile) {
            // Skips keys equal to Name, Email, Phone or Identity, ignoring case, and sends other
            // values as text. For example, {"plan": 3, "name": "A"} sets only plan = "3".
            if (!(key.equals(USER_NAME,true) || key.equals(EMAIL_ID,true) || key.equals(PHONE_NUMBER,true) || key.equals(IDENTITY,true))) {
                firebaseAnalytics?.setUserProperty(key, "$value")
            }
        }
    }

    override fun setUserIdentification(identification: String?) {

    }

    override fun enableAnalytic(o: Any?) {
        // A missing key, or a map of another type, turns the flag back on.
        firebaseAnalyticsEnable =
            (o as? HashMap<String, Boolean>)?.get("firebase_enable") ?: true
    }
}
