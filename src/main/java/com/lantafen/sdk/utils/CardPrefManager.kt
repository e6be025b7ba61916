/*
 * Singleton that stores long values in a private SharedPreferences file, with the Context supplied
 * through Koin.
 */
package com.lantafen.sdk.utils

import android.content.Context
import android.content.SharedPreferences
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object CardPrefManager : KoinComponent {
    private val mPrefs: SharedPreferences

    val context: Context by inject()

    /**
     * The injected context is resolved when the object is first used, so Koin must already provide
     * a Context by then.
     */
    init {
        mPrefs = context.getSharedPreferences(
            "com.lantafen.sdk", Context.MODE_PRIVATE
        )
    }

    public fun getLong(key: String?, defaultValue: Long): Long {
        return mPrefs.getLong(key, defaultValue)
    }

    public fun putLong(key: String?, value: Long) {
        // commit writes synchronously on the calling thread.
        mPrefs.edit().putLong(key, value).commit()
    }
}
