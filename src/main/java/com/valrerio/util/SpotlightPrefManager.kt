/*
 * Stores and reads long values in a private SharedPreferences file named "com.spotlight.sdk",
 * opened with a Context that Koin injects.
 */
package com.valrerio.util

import android.content.Context
import android.content.SharedPreferences
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object SpotlightPrefManager: KoinComponent {

    val context: Context by inject()
    /**
     * The preferences open when the object first initializes, so Koin must already provide a
     * Context by then.
     */
    private val mPrefs: SharedPreferences = context.getSharedPreferences(
        "com.spotlight.sdk",
        Context.MODE_PRIVATE
    )

    fun getLong(key: String?, defaultValue: Long): Long {
        return mPrefs.getLong(key, defaultValue)
    }

    fun putLong(key: String?, value: Long) {
        mPrefs.edit().putLong(key, value).commit()
    }
}
