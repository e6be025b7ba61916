// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, which no registry
// serves here). There is no config server: fetch and activate complete at once and change
// nothing, and every key reads the library's static default ("" / 0 / 0.0 / false), as an app
// with no fetched values and no defaults sees them. Only the members the app calls.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {

    fun fetch(): Task<Void> = Tasks.forResult(null)

    fun activate(): Task<Boolean> = Tasks.forResult(false)

    fun setDefaultsAsync(resourceId: Int): Task<Void> = Tasks.forResult(null)

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> = Tasks.forResult(null)

    fun getString(key: String): String = ""

    fun getLong(key: String): Long = 0L

    fun getDouble(key: String): Double = 0.0

    fun getBoolean(key: String): Boolean = false

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
