package com.meldalia.cloud.tej.amiko

import com.privilix.utils.StringPrefManager
import org.json.JSONArray
import org.json.JSONObject
import org.koin.java.KoinJavaComponent.get
import unnamed.LocalJsonStorage
import unnamed.StringRepository
import unnamed.StringProviderRepository

/** The screens' texts as the strings server sends them: stored and the providers' cache dropped, as a string sync does. */
object ServerStrings {
    fun receive(modules: Map<String, Map<String, String>>) {
        val list = JSONArray()
        modules.forEach { (module, keys) ->
            val array = JSONArray()
            keys.forEach { (key, text) -> array.put(JSONObject().put("key", key).put("languages", JSONObject().put("en", text))) }
            list.put(JSONObject().put("moduleName", module).put("json", JSONObject().put("keys", array)))
        }
        StringPrefManager.putString("PREF_APP_LANG_SELECTED", "en")
        get<LocalJsonStorage>(LocalJsonStorage::class.java).clearAndStoreJsonInStorage(JSONObject().put("list", list).toString())
        (get<StringRepository>(StringRepository::class.java) as StringProviderRepository).clearCache()
    }
}
