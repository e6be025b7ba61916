// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, which no registry
// serves here). There is no config server: fetch and activate complete at once and change
// nothing. Each key reads the in-app default the app set (setDefaultsAsync: a map, or an XML
// resource of <entry><key/><value/></entry> rows as res/xml/remote_config_def.xml), else the
// library's static default ("" / 0 / 0.0 / false). Only the members the app calls.
package com.google.firebase.remoteconfig

import android.content.Context
import org.xmlpull.v1.XmlPullParser
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {

    private val defaults = HashMap<String, String>()

    fun fetch(): Task<Void> = Tasks.forResult(null)

    fun activate(): Task<Boolean> = Tasks.forResult(false)

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        defaults.forEach { (key, value) -> this.defaults[key] = value.toString() }
        return Tasks.forResult(null)
    }

    // The library reads the resource through the app's context, as here.
    fun setDefaultsAsync(resourceId: Int): Task<Void> {
        val app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
        val parser = app.resources.getXml(resourceId)
        var tag: String? = null
        var key: String? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.END_TAG -> tag = null
                XmlPullParser.TEXT -> if (tag == "key") key = parser.text.trim() else if (tag == "value" && key != null) defaults[key] = parser.text.trim()
            }
        }
        return Tasks.forResult(null)
    }

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> = Tasks.forResult(null)

    fun getString(key: String): String = defaults[key] ?: ""

    fun getLong(key: String): Long = defaults[key]?.toLongOrNull() ?: 0L

    fun getDouble(key: String): Double = defaults[key]?.toDoubleOrNull() ?: 0.0

    fun getBoolean(key: String): Boolean = defaults[key]?.lowercase() in setOf("true", "1", "yes", "y", "on")

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}
