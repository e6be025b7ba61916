/*
 * Keeps one StringProvider per module name, built from JSON held in LocalJsonStorage, and
 * refreshes that JSON from a remote fetch on a background IO scope. At construction it checks the
 * app version and, when the version name has changed, reloads stored strings from assets and drops
 * cached providers. syncStrings falls back to storeFromAssetsIfNeeded when the network is down,
 * the fetch returns null, the response fails, or its list is empty or unparseable. A successful
 * sync replaces the stored JSON, empties the provider cache so later createStringProvider calls
 * rebuild from the new texts, and records LAST_SYNC_TIME, which limits unforced syncs to one per
 * 24 hours.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.google.gson.Gson
import com.vallelia.jio.jiosdk.http.retrofit.handleApiError
import com.vallelia.jio.jiosdk.http.retrofit.handleNetworkError
import com.vallelia.jio.jiosdk.http.retrofit.handleSuccess
import com.vallelia.jio.jiosdk.http.retrofit.handleUnknownError
import com.privilix.LanguageModel
import com.privilix.StringProvider
import com.privilix.utils.StringPrefManager
import com.meldalia.cloud.tej.common.Util
import jio.cloud.drive.log.JioLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

class StringProviderRepository(
    val context: Context,
    val stringRemoteApi: ResponseFetcher,
    val persistentStore: LocalJsonStorage
) : StringRepository {

    private val scope: CoroutineScope = CoroutineScope(AppDispatchers.io)
    /**
     * Cache keyed by module name, filled lazily by createStringProvider and emptied by clearCache.
     */
    private val providers = mutableMapOf<String, StringProvider>()
    override val priority: Priority = Priority.HIGH

    init {
        // Runs in init, so an upgrade is handled before this instance creates any provider.
        checkAppUpgrade()
    }

    // Synchronized with clearCache, so a provider built from texts a sync is replacing is not kept after it.
    @Synchronized
    override fun createStringProvider(stringModules: SdkModule): StringProvider {
        val moduleKey = stringModules.moduleName
        if (!providers.containsKey(moduleKey)) {
            providers[moduleKey] = StringProvider(context, moduleKey, persistentStore.getJsonFromLocal())
        }
        // The fallback builds an uncached provider only if the entry is missing, which the check
        // above rules out within this synchronized call.
        return providers[moduleKey] ?: StringProvider(context, moduleKey, persistentStore.getJsonFromLocal())
    }

    override fun setLanguage(langCode: String) {
        // Only the English and Hindi codes are kept, and any other code is stored as English.
        val validatedLanguage = when (langCode) {
            Language.ENGLISH.code, Language.HINDI.code -> langCode
            else -> Language.ENGLISH.code
        }
        StringPrefManager.putString("PREF_APP_LANG_SELECTED", validatedLanguage)
        // Cached providers were built for the previous language, so they are dropped.
        clearCache()
    }

    override fun clearData() {
        scope.launch {
            persistentStore.clearAllStringsFromStorage()
            this@StringProviderRepository.clearCache()
            // Resetting the time to 0 makes the next unforced sync pass the 24-hour check.
            StringPrefManager.putLong("LAST_SYNC_TIME", 0L)
        }
    }

    fun checkAppUpgrade() {
        try {
            val pInfo: PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val storedVersion: String? = StringPrefManager.getString("PREF_APP_VERSION", "")
            val currentVersion: String? = pInfo.versionName
            // On a first run the stored version is empty, so any non-null versionName differs and
            // triggers the reload.
            if (currentVersion != null && storedVersion != currentVersion) {
                persistentStore.storeFromAssetsIfNeeded(true)
                clearCache()
                // Written last, so if an earlier step throws, the version stays unchanged and the
                // reload is retried on the next start.
                StringPrefManager.putString("PREF_APP_VERSION", currentVersion)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            JioLog.d("StringProviderRepository", "checkAppUpgradeAndHandle() NameNotFoundException: ${e.message}")
        } catch (e: Exception) {
            JioLog.d("StringProviderRepository", "checkAppUpgradeAndHandle() Exception: ${e.message}")
        }
    }

    override fun forcedSync() {
        // A forced sync skips the 24-hour check but still needs network.
        syncStrings(true)
    }

    override fun forcedSyncSpotlight() {
        super.forcedSyncSpotlight()
    }

    @Synchronized
    fun clearCache() {
        providers.clear()
        persistentStore.clearLocalStrJson()
    }

    fun syncStrings(forced: Boolean) {
        scope.launch {
            // Without network, stored strings come from assets instead.
            if (!Util.isNetworkAvailable(context)) {
                persistentStore.storeFromAssetsIfNeeded(forced)
                return@launch
            }

            // Unforced syncs run at most once every 24 hours while strings are stored
            if (!forced) {
                if (persistentStore.isJsonPresentInStorage()) {
                    val lastSync = StringPrefManager.getLong("LAST_SYNC_TIME", 0L)
                    // 86400000 ms is 24 hours, so a sync made 3,600,000 ms ago returns early,
                    // while a stored time of 0 always passes.
                    if (System.currentTimeMillis() - lastSync <= 86400000L) {
                        return@launch
                    }
                } else {
                    // No JSON is stored, so the sync time is reset and the fetch goes ahead.
                    StringPrefManager.putLong("LAST_SYNC_TIME", 0L)
                }
            }

            val response = stringRemoteApi.fetch() ?: run {
                persistentStore.storeFromAssetsIfNeeded(forced)
                return@launch
            }

            response.handleSuccess { it ->
                try {
                // Expects an object with a "list" array, and a missing key throws and is caught
                // below.
                val jsonArray = JSONObject(it.toString()).getJSONArray("list")
                if (jsonArray.length() == 0) {
                    persistentStore.storeFromAssetsIfNeeded(forced)
                } else {
                    val firstLanguageModel = Gson().fromJson(
                        jsonArray[0].toString(),
                        LanguageModel::class.java
                    )
                    // Only the first list entry is checked for json, and if it has some, the whole
                    // response body is stored.
                    if (firstLanguageModel.json != null) {
                        persistentStore.clearAndStoreJsonInStorage(it.toString())
                        // The cache is cleared after storing, so rebuilt providers read the new
                        // JSON.
                        this@StringProviderRepository.clearCache()
                        StringPrefManager.putLong("LAST_SYNC_TIME", System.currentTimeMillis())
                    } else {
                        persistentStore.storeFromAssetsIfNeeded(forced)
                    }
                }
            } catch (e: Exception) {
                persistentStore.storeFromAssetsIfNeeded(forced)
            }
            }?.handleApiError { error, code ->
                JioLog.e("StringProviderRepository", "getRemoteStringModule: error received")
                persistentStore.storeFromAssetsIfNeeded(forced)
            }?.handleNetworkError { error ->
                JioLog.e("StringProviderRepository", "getRemoteStringModule: error received")
                persistentStore.storeFromAssetsIfNeeded(forced)
            }?.handleUnknownError { error ->
                JioLog.e("StringProviderRepository", "getRemoteStringModule: error received")
                persistentStore.storeFromAssetsIfNeeded(forced)
            } ?: run { persistentStore.storeFromAssetsIfNeeded(forced) }
        }
    }

    override fun preFetchData() {
        super.preFetchData()
    }

    override fun showUI() {
    }

    override fun sync() {
        // An unforced sync, subject to the 24-hour limit while strings are stored.
        syncStrings(false)
    }

    override fun syncSpotlightsFromNotification(excludeSpotlightRefIds: String?) {
        super.syncSpotlightsFromNotification(excludeSpotlightRefIds)
    }
}
