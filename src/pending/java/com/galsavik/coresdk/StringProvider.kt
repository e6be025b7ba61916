/*
 * Serves display strings by Android resource id, preferring text loaded from a
 * StringPersistenceStore over the app's bundled resources. Construction subscribes to the store's
 * status and then starts an asynchronous load into an in-memory cache keyed by resource id. When
 * the store reports UPDATED, the cache is cleared and refilled. Lookups that miss the cache,
 * including any made before a load finishes, fall back to Context resources.
 */
package com.galsavik.coresdk

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.content.Context
import com.galsavik.coresdk.subsystems.persistence.implementation.StringPersistenceStore
import com.galsavik.coresdk.subsystems.persistence.implementation.StringPersistenceStore.STATUS
import com.galsavik.coresdk.subsystems.state.model.StringModel
import com.vallelia.jio.jiosdk.Repository.ContainerCallback
import com.vallelia.jio.jiosdk.util.JioConstant
import java.util.Locale
import unnamed.AppPreferences
import unnamed.AppLogger
import com.vallelia.jio.jiosdk.exception.JioTejException
import unnamed.StringSource
import unnamed.vf4

class StringProvider(
    mContext: Context,
    val key: String,
    private val stringPersistenceStore: StringPersistenceStore,
) : vf4, StringSource {

    var mContext: Context = mContext
        private set

    val logTag = "StringProvider"

    /**
     * Keys are the ids that getIdentifier resolves from the stored names, so a cached text only
     * overrides the resource with that id.
     */
    private val stringCache = HashMap<Int, String>()

    /**
     * The subscription is set up before the first load starts, so an update published while that
     * load is running still triggers a reload.
     */
    init {
        subscribeToStatus()
        populateHashMap()
    }

    private fun clearCache() {
        stringCache.clear()
    }

    /* Loads the stored strings of the selected language into the cache */
    private fun populateHashMap() {
        // The load is only launched here, so the constructor and callers return before any text is
        // cached.
        GlobalScope.launch(Dispatchers.Main) {
            stringPersistenceStore.readStringModel(
                mContext,
                key,
                object : ContainerCallback<StringModel> {
                    override fun onFault(error: JioTejException?) {
                        AppLogger.log(
                            logTag,
                            "onFault in populateHashMap! error - " + error?.message
                        )
                    }

                    override fun onResult(data: StringModel) {
                        val english = data.english
                        val hindi = data.hindi
                        // Any selected language other than the text of Locale.ENGLISH, which is
                        // "en", loads the hindi list.
                        if (readSelectedLanguage() == Locale.ENGLISH.toString()) {
                            for (item in english!!) {
                                cacheResource(item.key, item.value)
                            }
                        } else {
                            for (item in hindi!!) {
                                cacheResource(item.key, item.value)
                            }
                        }
                    }

                })
        }
    }

    private fun subscribeToStatus() {
        stringPersistenceStore.statusSubject.subscribe { status ->
            run {
                if (status == STATUS.UPDATED) {
                    // Only UPDATED triggers work, so resetting the status to UNCHANGED first keeps
                    // this reload from running again for the same update.
                    stringPersistenceStore.publishStatus(STATUS.UNCHANGED)
                    clearCache()
                    populateHashMap()
                }
            }
        }
    }

    override fun getString(id: Int): String {
        // Passing -1 means no string and yields an empty result without touching the cache or
        // resources.
        if (id == -1) return ""
        return resolveString(id)
    }

    private fun resolveString(id: Int): String {
        // An empty cache starts another load, but this call does not wait for it and answers from
        // resources below.
        if (stringCache.size == 0) {
            populateHashMap()
        }
        return if (stringCache.containsKey(id))
            stringCache.getValue(id)
        else {
            // Resources.getString throws Resources.NotFoundException for an id that names no
            // string resource.
            mContext.resources.getString(id)
        }
    }

    private fun cacheResource(resIdName: String, value: String) {
        // getIdentifier returns 0 when no string with that name exists in the given package, so
        // every unmatched name is stored under key 0, and the last one written wins.
        val key = mContext.resources.getIdentifier(resIdName, "string", "jio.cloud.drive")
        stringCache[key] = value
    }

    /**
     * The new context is used for preferences, resources and the reload. The cache is not cleared
     * first, so entries loaded for the new language overwrite keys they share with the old ones
     * and leave the rest in place.
     */
    fun updateContext(context: Context) {
        mContext = context
        populateHashMap()
    }

    private fun readSelectedLanguage(): String {
        // If no language has been stored, the preference lookup defaults to the English language
        // code.
        return AppPreferences.getInstance(mContext).getString(
            "com.meldalia.cloud.tej.client.SHARED_PREF_APP_LANG_SELECTED",
            JioConstant.Language.ENGLISH.code
        )
    }

    override fun getStringStore(): StringPersistenceStore {
        return stringPersistenceStore
    }
}
