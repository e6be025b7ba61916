/*
 * Reads and writes longs and strings in one private SharedPreferences file named by PREFS_NAME.
 * The Context comes from Koin, and the preferences are opened when the object first initialises,
 * so Koin must be started before any call.
 */
package com.privilix.utils

import android.content.Context
import android.content.SharedPreferences
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Shared Preference manager for the string provider.
 */
object StringPrefManager : KoinComponent {
    val context: Context by inject()
    private const val PREFS_NAME = "com.privilix"

    // Preferences stored under PREFS_NAME
    private val mPrefs: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun getLong(key: String?, defaultValue: Long): Long {
        return mPrefs.getLong(key, defaultValue)
    }

    fun getString(key: String?, defaultValue: String?): String? {
        return mPrefs.getString(key, defaultValue)
    }

    fun putLong(key: String?, value: Long) {
        // commit writes synchronously on the calling thread, and its success result is ignored.
        mPrefs.edit().putLong(key, value).commit()
    }

    fun putString(key: String?, value: String?) {
        mPrefs.edit().putString(key, value).commit()
    }
}
