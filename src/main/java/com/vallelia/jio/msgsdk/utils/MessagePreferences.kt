/*
 * Keeps key/value settings in one private SharedPreferences file behind a single shared instance.
 * The first getInstance(context) call creates that instance, and later calls return it and ignore
 * their own context. Reads go straight to the file. Put and remove calls use apply, while clear
 * uses commit.
 */
package com.vallelia.jio.msgsdk.utils

import android.content.Context
import android.content.SharedPreferences

class MessagePreferences(private val context: Context) {

    companion object {

        val TAG: String = MessagePreferences::class.java.simpleName

        /**
         * Set once by getInstance(context) and never reset here, so the context given on the first
         * call is the one the instance keeps.
         */
        private var instance: MessagePreferences? = null

        @JvmStatic
        private fun getInstance(): MessagePreferences? {
            return instance
        }

        @JvmStatic
        private fun setInstance(messagePreferences: MessagePreferences?) {
            instance = messagePreferences
        }

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): MessagePreferences {
            if (getInstance() == null) {
                setInstance(MessagePreferences(context))
            }
            return getInstance() as MessagePreferences
        }
    }

    private val preferences: SharedPreferences =
        context.getSharedPreferences("com.vallelia.jio.msgsdk.shared_preferences_message", Context.MODE_PRIVATE)

    fun clear() {
        val editor = preferences.edit()
        editor.clear()
        // commit writes on the calling thread, so the file is already empty on disk when clear
        // returns.
        editor.commit()
    }

    fun containsKey(key: String?): Boolean {
        return preferences.contains(key)
    }

    fun getBoolean(key: String?, defValue: Boolean): Boolean {
        return preferences.getBoolean(key, defValue)
    }

    fun getInt(key: String?, defValue: Int): Int {
        return preferences.getInt(key, defValue)
    }

    fun getLong(key: String?, defValue: Long): Long {
        return preferences.getLong(key, defValue)
    }

    fun getString(key: String?, defValue: String?): String? {
        return preferences.getString(key, defValue)
    }

    fun putInt(key: String?, value: Int) {
        // apply updates the in-memory values at once, so getters see the new value right away, and
        // writes to disk later.
        preferences.edit().putInt(key, value).apply()
    }

    fun putLong(key: String?, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }

    fun putString(key: String?, value: String?) {
        preferences.edit().putString(key, value).apply()
    }

    fun putBoolean(key: String?, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    fun remove(key: String?) {
        // Checks for the key first, so no editor is opened for a key that is absent.
        if (containsKey(key)) {
            preferences.edit().remove(key).apply()
        }
    }
}
