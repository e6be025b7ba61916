/*
 * Serves remote config values from the FirebaseRemoteConfig singleton through the
 * RemoteConfigSource interface. A null key returns false, an empty string, 0 or 0.0 instead of
 * querying Firebase.
 */
package com.meldalia.cloud.tej.sdk.helper

import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import unnamed.RemoteConfigSource

class RemoteConfigWrapper : RemoteConfigSource {
    /**
     * The fetch runs even with a null listener; its completion is then ignored.
     */
    override fun fetch(task: OnCompleteListener<Void>?) { FirebaseRemoteConfig.getInstance().fetch().addOnCompleteListener { task?.onComplete(it) } }
    /**
     * Does nothing here.
     */
    override fun activateFetched() { /* No-op */ }
    override fun getBoolean(key: String?): Boolean { return key?.let { FirebaseRemoteConfig.getInstance().getBoolean(it) }?: false}
    override fun getString(key: String?): String { return key?.let { FirebaseRemoteConfig.getInstance().getString(it) }?: "" }
    override fun getLong(key: String?): Long{ return key?.let { FirebaseRemoteConfig.getInstance().getLong(it) }?: 0 }
    /**
     * Not part of the overridden interface, so it is reachable only through this class type.
     */
    fun getDouble(key: String?): Double{ return key?.let { FirebaseRemoteConfig.getInstance().getDouble(it) }?: 0.0 }
}
