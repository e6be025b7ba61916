/*
 * Wraps Android SharedPreferences in static, null-tolerant helpers so callers can read and write
 * typed values without first checking for a Context. Most helpers open the private file named by
 * preferenceFileName through getDefaultPreferences, while the FromFile and InFile variants open a
 * caller-named file through getPreferencesFile. A null context makes every getter return its
 * fallback value and every setter do nothing. The typed read and write helpers are synchronized on
 * this object's monitor.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

object AMPreferences {
    @JvmField
    val TAG: String = AMPreferences::class.java.simpleName

    @JvmStatic
    @Synchronized
    fun setBoolean(context: Context?, key: String?, value: Boolean) {
        // commit writes synchronously, but its Boolean result is dropped here.
        getDefaultPreferences(context)?.edit()?.putBoolean(key, value)?.commit()
    }

    @JvmStatic
    @Synchronized
    fun setStringCommit(context: Context?, key: String?, value: String?): Boolean {
        // Returns false both when the write fails and when the context is null.
        return getDefaultPreferences(context)?.edit()?.putString(key, value)?.commit() ?: false
    }

    @JvmStatic
    @Synchronized
    fun getBoolean(context: Context?, key: String?): Boolean {
        // A missing key and a null context both read as false.
        return getDefaultPreferences(context)?.getBoolean(key, false) ?: false
    }

    @JvmStatic
    @Synchronized
    fun getBooleanFromFile(
        context: Context?,
        filename: String,
        key: String?,
        defaultValue: Boolean
    ): Boolean {
        return getPreferencesFile(context, filename)?.getBoolean(key, defaultValue) ?: defaultValue
    }

    @JvmStatic
    @Synchronized
    fun getBooleanOrDefault(context: Context?, key: String?, defaultValue: Boolean): Boolean {
        return getDefaultPreferences(context)?.getBoolean(key, defaultValue) ?: defaultValue
    }

    @JvmStatic
    @Synchronized
    fun getInt(context: Context?, key: String?): Int {
        // Int.MIN_VALUE marks both a missing key and a null context, so a stored Int.MIN_VALUE
        // looks the same as an absent one.
        return getDefaultPreferences(context)?.getInt(key, Int.MIN_VALUE) ?: Int.MIN_VALUE
    }

    @JvmStatic
    @Synchronized
    fun getIntOrDefault(context: Context?, key: String?, defaultValue: Int): Int {
        return getDefaultPreferences(context)?.getInt(key, defaultValue) ?: defaultValue
    }

    @JvmStatic
    @Synchronized
    fun getLong(context: Context?, key: String?): Long {
        // Long.MIN_VALUE serves as the same absent marker for longs.
        return getDefaultPreferences(context)?.getLong(key, Long.MIN_VALUE) ?: Long.MIN_VALUE
    }

    @JvmStatic
    @Synchronized
    fun getLongOrDefault(context: Context?, key: String?, defaultValue: Long): Long {
        return getDefaultPreferences(context)?.getLong(key, defaultValue) ?: defaultValue
    }

    /**
     * This fixed name is the file that getDefaultPreferences opens for every helper not given a
     * filename.
     */
    @JvmStatic
    val preferenceFileName: String
        get() = "amiko_preference_file"

    @JvmStatic
    @Synchronized
    fun getString(context: Context?, key: String?): String? {
        // Returns null for a missing key as well as for a null context.
        return getDefaultPreferences(context)?.getString(key, null)
    }

    @JvmStatic
    @Synchronized
    fun getStringOrDefault(context: Context?, key: String?, defaultValue: String?): String? {
        val preferences = getDefaultPreferences(context) ?: return defaultValue
        return preferences.getString(key, defaultValue)
    }

    @JvmStatic
    @Synchronized
    fun getStringFromFile(
        context: Context?,
        filename: String,
        key: String?,
        defaultValue: String?
    ): String? {
        val preferences = getPreferencesFile(context, filename) ?: return defaultValue
        return preferences.getString(key, defaultValue)
    }

    @JvmStatic
    @Synchronized
    fun setBooleanInFile(context: Context?, filename: String, key: String?, value: Boolean) {
        // apply queues the write in the background and returns at once, unlike the commit in
        // setBoolean.
        getPreferencesFile(context, filename)?.edit()?.putBoolean(key, value)?.apply()
    }

    @JvmStatic
    @Synchronized
    fun applyBoolean(context: Context?, key: String?, value: Boolean) {
        getDefaultPreferences(context)?.edit()?.putBoolean(key, value)?.apply()
    }

    @JvmStatic
    @Synchronized
    fun applyInt(context: Context?, key: String?, value: Int) {
        getDefaultPreferences(context)?.edit()?.putInt(key, value)?.apply()
    }

    @JvmStatic
    @Synchronized
    fun applyLong(context: Context?, key: String?, value: Long) {
        getDefaultPreferences(context)?.edit()?.putLong(key, value)?.apply()
    }

    @JvmStatic
    @Synchronized
    fun applyString(context: Context?, key: String?, value: String?) {
        getDefaultPreferences(context)?.edit()?.putString(key, value)?.apply()
    }

    @JvmStatic
    @Synchronized
    fun removeKey(context: Context?, key: String?) {
        getDefaultPreferences(context)?.edit()?.remove(key)?.apply()
    }

    fun getDefaultPreferences(context: Context?): SharedPreferences? {
        // MODE_PRIVATE keeps the file to this app; a null context yields null, which each caller
        // turns into a fallback or a no-op.
        return context?.getSharedPreferences(preferenceFileName, Context.MODE_PRIVATE)
    }

    fun getPreferencesFile(context: Context?, filename: String): SharedPreferences? {
        return context?.getSharedPreferences(filename, Context.MODE_PRIVATE)
    }
}
