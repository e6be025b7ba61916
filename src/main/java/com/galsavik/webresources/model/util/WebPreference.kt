/*
 * Reads and writes string and long values in one private SharedPreferences file named by
 * PREF_NAME, using a Context that Koin injects on first use. Each call looks the preferences up
 * again rather than keeping them. Writes go through apply(), so they show in memory at once and
 * reach disk in the background.
 */
package com.galsavik.webresources.model.util

import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

object WebPreference : KoinComponent {
    const val PREF_NAME = "web_preference"
    val context: Context by inject { parametersOf(this) }

    fun getString(key: String, defaultValue: String = ""): String {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .getString(key, defaultValue) ?: ""
    }

    fun getLong(key: String, defaultValue: Long = 0L): Long {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .getLong(key, defaultValue)
    }

    fun putString(key: String, value: String) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit().apply {
                putString(key, value)
                apply()
            }
    }

    fun putLong(key: String, value: Long) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit().apply {
                putLong(key, value)
                apply()
            }
    }

}
