/*
 * Keeps one shared instance over a single private SharedPreferences file and offers typed getters
 * and setters on it. getInstance builds that instance from the first non-null context and returns
 * it from then on. Every write uses commit, so it is written synchronously before the call
 * returns.
 */
package com.vallelia.jio.jiosdk.UserInformation

import android.content.Context
import android.content.SharedPreferences
import kotlin.jvm.JvmStatic

class LoginPrefManager private constructor(context: Context) {
    private val prefName = "loginUserDoNotClear.com.rjil"
    private val preferences: SharedPreferences?

    fun getBoolean(key: String?, value: Boolean): Boolean? {
        return preferences?.getBoolean(key, value)
    }

    fun getInt(key: String?, defaultVal: Int): Int? {
        return preferences?.getInt(key, defaultVal)
    }

    fun getLong(key: String?, defaultVal: Long): Long? {
        return preferences?.getLong(key, defaultVal)
    }

    fun getString(key: String?, defaultVal: String?): String? {
        return preferences?.getString(key, defaultVal)
    }

    fun putBoolean(key: String?, value: Boolean): Boolean? {
        // Returns the result of commit; the other setters discard it.
        return preferences?.edit()?.putBoolean(key, value)?.commit()
    }

    fun putInt(key: String?, value: Int?) {
        // A null value writes nothing.
        value?.let { preferences?.edit()?.putInt(key, it)?.commit() }
    }

    fun putLong(key: String?, value: Long) {
        preferences?.edit()?.putLong(key, value)?.commit()
    }

    fun putString(key: String?, value: String?) {
        preferences?.edit()?.putString(key, value)?.commit()
    }

    fun remove(key: String?) {
        preferences?.edit()?.remove(key)?.commit()
    }

    companion object {
        private var instance: LoginPrefManager? = null

        @JvmStatic
        fun getInstance(context: Context?): LoginPrefManager? {
            if (instance == null) {
                // A null context leaves instance null, so a later call tries again; once the
                // instance is built, any context passed later is ignored.
                instance = context?.let { LoginPrefManager(it) }
            }
            return instance
        }
    }

    init {
        preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE)
    }
}
