/*
 * Reads and writes single typed values in app-private SharedPreferences, by default in the file
 * named by prefFileName and, for some overloads, in a file the caller names. Each accessor opens
 * the file through one of the two private getPreferences helpers and does one read or one edit,
 * and nearly all of them are @Synchronized on the object. Writes to the default file use apply,
 * which updates memory at once and writes to disk in the background. The overloads that take a
 * filename use commit, which writes to disk before it returns.
 */
package com.meldalia.cloud.tej.sso

import android.content.Context
import android.content.SharedPreferences

object SsoPreferences {

    private val TAG: String = SsoPreferences::class.java.simpleName

    @JvmStatic
    @Synchronized
    fun putLong(context: Context, key: String?, value: Long) {
        getPreferences(context)?.edit()?.putLong(key, value)?.apply()
    }

    @JvmStatic
    @Synchronized
    fun getLong(context: Context, key: String?): Long {
        // Long.MIN_VALUE is returned for a missing key, so a caller can tell a key that was never
        // stored from a stored 0. A stored Long.MIN_VALUE reads back the same as a missing key.
        return getPreferences(context)?.let {
            // SharedPreferences throws ClassCastException if the key holds a value of another
            // type. This applies to every getter here.
            it.getLong(key, Long.MIN_VALUE)
        } ?: Long.MIN_VALUE
    }

    @JvmStatic
    @Synchronized
    fun getLong(context: Context, key: String?, defaultValue: Long): Long {
        return getPreferences(context)?.let {
            it.getLong(key, defaultValue)
        } ?: defaultValue
    }

    @Synchronized
    fun putBoolean(context: Context, key: String?, value: Boolean) {
        getPreferences(context)?.edit()?.putBoolean(key, value)?.apply()
    }

    @Synchronized
    fun putBoolean(context: Context, filename: String, key: String?, value: Boolean) {
        // commit blocks until the file is written, and its success flag is not passed back to the
        // caller.
        getPreferences(context, filename)?.edit()?.putBoolean(key, value)?.commit()
    }

    @Synchronized
    fun getBoolean(context: Context, key: String?): Boolean {
        return getPreferences(context)?.let {
            it.getBoolean(key, false)
        } ?: false
    }

    @Synchronized
    fun getBoolean(context: Context, filename: String, key: String?, defaultValue: Boolean): Boolean {
        return getPreferences(context, filename)?.let {
            // defaultValue is returned only when the key is absent from the named file.
            it.getBoolean(key, defaultValue)
        } ?: false
    }

    @Synchronized
    fun getBoolean(context: Context, key: String?, defaultValue: Boolean): Boolean {
        return getPreferences(context)?.let {
            it.getBoolean(key, defaultValue)
        } ?: false
    }

    @Synchronized
    fun putInt(context: Context, key: String?, value: Int) {
        getPreferences(context)?.edit()?.putInt(key, value)?.apply()
    }

    @Synchronized
    fun getInt(context: Context, key: String?): Int {
        return getPreferences(context)?.let {
            // Integer.MIN_VALUE marks a missing key, just as Long.MIN_VALUE does in getLong.
            it.getInt(key, Integer.MIN_VALUE)
        } ?: Integer.MIN_VALUE
    }

    @Synchronized
    fun getInt(context: Context, key: String?, defaultValue: Int): Int {
        return getPreferences(context)?.let {
            it.getInt(key, defaultValue)
        } ?: defaultValue
    }

    @Synchronized
    fun putString(context: Context, filename: String, key: String?, value: String?) {
        getPreferences(context, filename)?.edit()?.putString(key, value)?.commit()
    }

    @Synchronized
    fun getString(context: Context, filename: String, key: String?, defaultValue: String?): String? {
        return getPreferences(context, filename)?.let {
            it.getString(key, defaultValue)
        }
    }

    @JvmStatic
    @Synchronized
    fun putString(context: Context, key: String?, value: String?) {
        getPreferences(context)?.edit()?.putString(key, value)?.apply()
    }

    @JvmStatic
    @Synchronized
    fun getString(context: Context, key: String?): String? {
        return getPreferences(context)?.let {
            it.getString(key, null)
        }
    }

    @JvmStatic
    @Synchronized
    fun remove(context: Context?, key: String?) {
        // A null context makes this do nothing instead of throwing.
        context?.let {
            getPreferences(it)?.edit()?.remove(key)?.apply()
        }
    }

    /**
     * Empties only the default file. Files opened by name keep their keys.
     */
    fun clear(context: Context) {
        getPreferences(context)?.let {
            val edit = it.edit()
            edit.clear()
            edit.apply()
        }
    }

    @Synchronized
    fun getAll(context: Context): Map<String, *>? {
        // The map holds the entries of the default file only.
        return getPreferences(context)?.all
    }

    private fun getPreferences(context: Context): SharedPreferences {
        // MODE_PRIVATE limits the file to this app. The framework caches one instance per file
        // name, so repeated calls reuse it.
        return context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE)
    }

    private fun getPreferences(context: Context, filename: String): SharedPreferences {
        return context.getSharedPreferences(filename, Context.MODE_PRIVATE)
    }

    /**
     * File used by every overload without a filename parameter. Renaming it leaves values saved
     * earlier out of reach of these methods.
     */
    const val prefFileName = "sso_preference"
}
