/*
 * Turns a JSON payload, whose "list" array holds module entries, into key-to-text lookups for one
 * module, choosing each key's en or hi text by the saved app language. Construction loads the
 * matching module into one map right away. Entries from modules named "common" go into a second
 * map, filled only on the first lookup that misses the first map. The public getString overloads
 * all go through getStringFromProvider and then apply formatting and a default for empty results.
 * Both maps are kept for the provider's lifetime, so the language is read when they are filled,
 * not on each call.
 */
package com.privilix

import android.content.Context
import com.privilix.utils.StringPrefManager
import unnamed.Language
import unnamed.LogUtils
import com.google.gson.Gson
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class StringProvider(
    private val context: Context,
    private val moduleName: String,
    private val moduleDataJson: String,
) {

    /**
     * Strings of the first list entry whose moduleName matches; consulted first on every lookup.
     */
    private val hashMapStringValues = HashMap<String, String>()
    /**
     * Fallback strings merged from every "common" entry, filled lazily on the first miss in the
     * module map.
     */
    private val hashMapCommonValues = HashMap<String, String>()

    init {
        populateHashMap()
    }

    /**
     * Falls back to the English code when nothing is saved; a null from the preference store
     * becomes an empty string.
     */
    private fun getAppSavedLang() = StringPrefManager.getString(
        "PREF_APP_LANG_SELECTED",
        Language.ENGLISH.code
    ) ?: ""

    /**
     * Returns null instead of throwing when the payload is empty, lacks arrKey or fails to parse;
     * parse errors are only logged.
     */
    private fun getJsonArray(moduleJson: String, arrKey: String): JSONArray? {
        try {
            if (moduleJson.isNotEmpty() && JSONObject(moduleJson).has(arrKey)) {
                return JSONObject(moduleJson).getJSONArray(arrKey)
            }
        } catch (e: JSONException) {
            LogUtils.debug("StringProvider", "InvalidJson :: ${e.message}")
        } catch (e: Exception) {
            LogUtils.debug("StringProvider", "getJsonArray() :: ${e.message}")
        }
        return null
    }

    /**
     * A key present in both maps resolves to the module's value, and an unknown key yields an
     * empty string.
     */
    private fun getStringFromProvider(id: String): String {
        // Reloads when the module map is empty, for example when no entry matched moduleName, so
        // such lookups reparse the payload on each call.
        if (hashMapStringValues.size == 0)
            populateHashMap()
        return if (hashMapStringValues.contains(id)) {
            hashMapStringValues.getValue(id)
        } else {
            getValueFromCommonModule(id)
        }
    }

    private fun getValueFromCommonModule(key: String): String {
        // If the payload has no "common" entries, this map stays empty and every miss repeats the
        // parse.
        if (hashMapCommonValues.size == 0) {
            populateCommonModule()
        }
        return if (hashMapCommonValues.contains(key)) {
            hashMapCommonValues.getValue(key)
        } else {
            ""
        }
    }

    private fun insertValueInHashMap(key: String, value: String, hashMap: HashMap<String, String>) {
        hashMap[key] = value
    }

    /**
     * Unlike populateHashMap, it keeps scanning after a match, so keys from several "common"
     * entries are merged and a later duplicate key overwrites an earlier one.
     */
    private fun populateCommonModule(moduleJson: String = moduleDataJson) {
        val listArr = getJsonArray(moduleJson, "list")
        if (listArr != null) {
            (0 until listArr.length()).forEach { index ->
                val moduleItem = Gson().fromJson(
                    listArr.getString(index),
                    LanguageModel::class.java
                )
                if (moduleItem.moduleName == "common") {
                    val selectedLanguage = getAppSavedLang()
                    moduleItem.json?.keys?.forEach {
                        val id = it.key
                        var value = ""
                        // Example: for en "Hello" and hi "", English gives "Hello", and any other
                        // language also gives "Hello" because an empty hi falls back to en; a null
                        // languages object stores "".
                        if (selectedLanguage == Language.ENGLISH.code) {
                            it.languages?.en?.let { enValue ->
                                value = enValue
                            }
                        } else {
                            val hi = it.languages?.hi ?: ""
                            value = if (hi.isEmpty()) {
                                it.languages?.en ?: ""
                            } else {
                                it.languages?.hi ?: ""
                            }
                        }
                        insertValueInHashMap(id, value, hashMapCommonValues)
                    }
                }
            }
        }
    }

    private fun populateHashMap(moduleJson: String = moduleDataJson) {
        val listArr = getJsonArray(moduleJson, "list")
        if (listArr != null) {
            (0 until listArr.length()).forEach { index ->
                val moduleItem = Gson().fromJson(
                    listArr.getString(index),
                    LanguageModel::class.java
                )
                // Matching is an exact, case-sensitive comparison with the constructor's
                // moduleName.
                if (moduleItem.moduleName == this.moduleName) {
                    val selectedLanguage = getAppSavedLang()
                    moduleItem.json?.keys?.forEach {
                        val id = it.key
                        var value = ""
                        if (selectedLanguage == Language.ENGLISH.code) {
                            it.languages?.en?.let { enValue ->
                                value = enValue
                            }
                        } else {
                            // Same fallback as in populateCommonModule: an empty or missing hi
                            // value uses en.
                            val hi = it.languages?.hi ?: ""
                            if (hi.isEmpty()) {
                                it.languages?.en?.let { enValue ->
                                    value = enValue
                                }
                            } else {
                                it.languages?.hi?.let { hiValue ->
                                    value = hiValue
                                }
                            }
                        }
                        // A key stored with an empty value still counts as present in
                        // getStringFromProvider, so it hides any "common" value for the same key.
                        insertValueInHashMap(id, value, hashMapStringValues)
                    }
                    // Only the first module with a matching name is loaded.
                    return
                }
            }
        }
    }

    /**
     * Resolves the resource entry name of [key] and looks it up in the loaded strings,
     * formatted with [args] when any are given.
     */
    @Deprecated(
        message = "Use getString(key, args, defaultString) instead",
        replaceWith = ReplaceWith("getString(key, args, defaultString)")
    )
    fun getString(key: Int, vararg args: Any): String {
        val resultString: String
        // A key of -1 yields an empty result without touching resources.
        val entryName = if (key != -1)
            try {
                // The id's entry name serves as the JSON key; a failed lookup is logged and yields
                // an empty result.
                context.resources.getResourceEntryName(key)
            } catch (e: Exception) {
                LogUtils.debug(
                    "StringProvider getString()",
                    "Entry not found in resource!!"
                )
                ""
            }
        else
            ""
        resultString = if (entryName.isNotEmpty()) {
            if (args.isEmpty()) {
                getStringFromProvider(entryName)
            } else {
                // Formatting an empty value gives an empty string; a format string that does not
                // fit args makes String.format throw, and nothing here catches it.
                String.format(
                    getStringFromProvider(entryName),
                    *args
                )
            }
        } else {
            ""
        }
        return resultString
    }

    /**
     * Returns the value for [key], formatted with [args] when any are given,
     * or [defaultString] if no value is found.
     */
    @JvmOverloads
    fun getString(key: String, args: Array<out Any> = emptyArray(), defaultString: String = ""): String {
        val processedString: String
        val resultString: String = if (args.isEmpty()) {
            getStringFromProvider(key)
        } else {
            String.format(
                getStringFromProvider(key),
                *args
            )
        }
        // Example: a missing key with default "N/A" returns "N/A"; with args, the empty lookup
        // formats to "" and the default is returned unformatted.
        processedString = if (resultString.isNotEmpty()) {
            resultString
        } else {
            defaultString
        }
        return processedString
    }

    /**
     * Returns the value for [key] without formatting, or [defaultString] if no value is found.
     */
    @JvmOverloads
    fun getStringWrapper(key: String, defaultString: String = ""): String {
        // An empty args array skips String.format, so a value containing % signs comes back
        // unchanged.
        return getString(key, arrayOf(), defaultString)
    }
}
