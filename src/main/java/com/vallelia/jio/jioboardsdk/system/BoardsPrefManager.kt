/*
 * Wraps SharedPreferences access for the SDK. The class forwards every SharedPreferences method to
 * the instance it is given, while the companion offers static-style helpers keyed by a Context.
 * Overloads without a filename open the fixed PREFS_STORAGE file, and overloads taking a filename
 * open that file instead. Each helper reopens the preferences on every call, and all writes finish
 * with apply, so new values are visible in memory at once while disk persistence happens in the
 * background.
 */
package com.vallelia.jio.jioboardsdk.system

import android.content.Context
import android.content.SharedPreferences

/**
 * Kotlin delegation makes an instance usable wherever SharedPreferences is expected, with every
 * call going straight to preferences.
 */
class BoardsPrefManager(val preferences: SharedPreferences) : SharedPreferences by preferences {

    companion object {
        /**
         * Default file name used by every overload that has no filename parameter; getPrefFileName
         * hands it to callers.
         */
        val PREFS_STORAGE = "com.vallelia.jio.JioBoardSdk.SHARED_PREFERENCE_BOARDS_SYNC"
        fun getPrefFileName(): String {
            return PREFS_STORAGE
        }
        private val TAG = BoardsPrefManager::class.java.simpleName

        private fun getPreferences(context: Context?): SharedPreferences? {

            // MODE_PRIVATE limits the file to the calling app; a null context yields null, which
            // callers turn into their fallback value.
            return context?.getSharedPreferences(PREFS_STORAGE, Context.MODE_PRIVATE)
        }

        /**
         * Only the four overloads that take a filename go through this variant.
         */
        private fun getPreferences(context: Context, filename: String): SharedPreferences? {

            return context.getSharedPreferences(filename, Context.MODE_PRIVATE)
        }

        @Synchronized
        fun getAll(context: Context): Map<String, Any?>? {

            val all: Map<String, Any?>?
            val sp: SharedPreferences? = getPreferences(context)
            // Null only when preferences cannot be opened; otherwise a map of every stored entry.
            all = sp?.all
            return all
        }

        @Synchronized
        fun getBoolean(context: Context, key: String): Boolean {

            var value = false
            val sp = getPreferences(context)
            if (sp != null) {
                value = sp.getBoolean(key, false)
            }
            return value
        }

        @Synchronized
        fun getInt(context: Context, key: String): Int {

            // Integer.MIN_VALUE serves as the "not stored" result, so a stored MIN_VALUE cannot be
            // told apart from an absent key.
            var value = Integer.MIN_VALUE
            val sp = getPreferences(context)
            if (sp != null) {
                value = sp.getInt(key, Integer.MIN_VALUE)
            }
            return value
        }

        @Synchronized
        fun getLong(context: Context, key: String): Long {

            // Long.MIN_VALUE plays the same "not stored" role as in the Int getter.
            var value = java.lang.Long.MIN_VALUE
            val sp = getPreferences(context)
            if (sp != null) {
                value = sp.getLong(key, java.lang.Long.MIN_VALUE)
            }
            return value
        }

        @Synchronized
        fun getString(context: Context, filename: String, key: String, defaultValue: String): String? {

            // Null only when the named file cannot be opened; an absent key yields defaultValue.
            var value: String? = null
            val sp: SharedPreferences? = getPreferences(context, filename)
            if (sp != null) {
                value = sp.getString(key, defaultValue)
            }
            return value
        }

        @Synchronized
        fun putBoolean(context: Context, key: String, value: Boolean) {

            val sp = getPreferences(context)
            // If preferences are unavailable the chain stops and nothing is written, without an
            // error.
            sp?.edit()?.putBoolean(key, value)?.apply()
        }

        @Synchronized
        fun putInt(context: Context, key: String, value: Int) {

            val sp = getPreferences(context)
            sp?.edit()?.putInt(key, value)?.apply()
        }

        @Synchronized
        fun putLong(context: Context, key: String, value: Long) {

            val sp = getPreferences(context)
            sp?.edit()?.putLong(key, value)?.apply()
        }

        @Synchronized
        fun putString(context: Context, filename: String, key: String, value: String) {


            val sp: SharedPreferences? = getPreferences(context, filename)
            sp?.edit()?.putString(key, value)?.apply()
        }

        @Synchronized
        fun remove(context: Context, key: String) {

            val sp = getPreferences(context)
            sp?.edit()?.remove(key)?.apply()
        }

        @Synchronized
        fun getBoolean(context: Context, key: String, defaultValue: Boolean): Boolean {

            var value = false
            val sp = getPreferences(context)
            sp?.let {
                value = sp.getBoolean(key, defaultValue)
            }
            return value
        }

        @Synchronized
        fun getString(context: Context, key: String): String? {

            var value: String? = null
            val sp = getPreferences(context)
            if (sp != null) {
                // A null default means an absent key returns null.
                value = sp.getString(key, null)
            }
            return value
        }

        @Synchronized
        fun getInt(context: Context, key: String, defaultValue: Int): Int {

            // Starting from defaultValue makes the caller's default the result even when
            // preferences are unavailable; e.g. getInt(ctx, k, 5) with no stored k returns 5.
            var value = defaultValue
            val sp = getPreferences(context)
            if (sp != null) {
                value = sp.getInt(key, defaultValue)
            }
            return value
        }

        @Synchronized
        fun getLong(context: Context, key: String, defaultValue: Long): Long {

            var value = defaultValue
            val sp = getPreferences(context)
            if (sp != null) {
                value = sp.getLong(key, defaultValue)
            }
            return value
        }

        @Synchronized
        fun putBoolean(
            context: Context,
            filename: String,
            key: String,
            value: Boolean
        ) {

            val sp: SharedPreferences? = getPreferences(context, filename)
            sp?.edit()?.putBoolean(key, value)?.apply()
        }

        fun clear(context: Context) {

            val sp = getPreferences(context)
            if (sp != null) {
                val editor = sp.edit()
                editor.clear()
                editor.apply()
            }
        }

        @Synchronized
        fun putString(
            context: Context,
            key: String,
            value: String
        ) {

            val sp = getPreferences(context)
            sp?.edit()?.putString(key, value)?.apply()
        }

        @Synchronized
        fun getBoolean(
            context: Context,
            filename: String,
            key: String,
            defaultValue: Boolean
        ): Boolean {

            val sp: SharedPreferences? = getPreferences(context, filename)
            return sp != null && sp.getBoolean(key, defaultValue)
        }

        @Synchronized
        fun getString(context: Context, key: String?, defaultValue: String?): String? {

            val sp = getPreferences(context)
            // Returns defaultValue both when preferences are unavailable and when the key is
            // absent.
            return if (sp != null) sp.getString(key, defaultValue) else defaultValue
        }
    }
}
