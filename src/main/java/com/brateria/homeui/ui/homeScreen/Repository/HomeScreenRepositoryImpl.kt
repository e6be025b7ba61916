/*
 * Keeps the locally stored home-screen cards in step with a remote service. Each public sync entry
 * point launches on one scope built from the injected dispatcher and ends in syncHomeScreenData,
 * where a mutex makes syncs on this instance run one at a time. Construction itself starts an
 * app-version check that may force a sync. Results leave through the local data source, a
 * last-sync timestamp in preferences, and syncResponder, which is set to true when stored cards
 * change.
 */
package com.brateria.homeui.ui.homeScreen.Repository

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.google.gson.stream.MalformedJsonException
import com.brateria.homeui.data.homeScreenData.HomeScreenData
import com.vallelia.jio.jiosdk.http.retrofit.ApiResult
import com.vallelia.jio.jiosdk.http.retrofit.handleApiError
import com.vallelia.jio.jiosdk.http.retrofit.handleNetworkError
import com.vallelia.jio.jiosdk.http.retrofit.handleSuccess
import com.vallelia.jio.jiosdk.http.retrofit.handleUnknownError
import com.vallelia.jio.jiosdk.networkRetrofit.NetworkHelper
import com.vallelia.jio.jiosdk.sync.JioFileCache
import com.vallelia.jio.jiosdk.util.JioUtils
import jio.cloud.drive.log.JioLog
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import unnamed.CallRequest
import unnamed.DataSourceType
import unnamed.HomeScreenLocalDataSource
import unnamed.NetworkRequestRunner
import unnamed.PreferenceStore
import unnamed.Priority
import unnamed.RemoteConfigSource

class HomeScreenRepositoryImpl(
    val context: Context,
    private val hsPersistentStore: HomeScreenLocalDataSource,
    private val dispatcher: CoroutineDispatcher,
    private val hsPrefManager: PreferenceStore
) : HomeScreenRepository {
    /**
     * Starts false, and the code here only ever sets it to true, so any reset has to be done by
     * whoever observes it.
     */
    override var syncResponder: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val mutex = Mutex()
    override var priority: Priority = Priority.HIGH

    /**
     * Initializers and init blocks run in declaration order, so this scope must stay declared
     * above the init block that launches on it.
     */
    val scope = CoroutineScope(dispatcher)

    init {
        checkAppUpgradeAndHandle()
    }

    // Forces a sync when a logged-in user runs a new app version.
    private fun checkAppUpgradeAndHandle() {
        scope.launch {
            var packageInfo: PackageInfo
            try {
                packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                val sharedPrefCurrentVersion = hsPrefManager.getStringValue("HOME_PREF_APP_VERSION", "")
                val currentVersionName = packageInfo.versionName

                // With no logged-in user the version is only recorded, so that version will not
                // force a sync once someone logs in.
                if (JioUtils.fetchUserDetails(context) == null) {
                    hsPrefManager.putStringValue("HOME_PREF_APP_VERSION", currentVersionName)
                } else {
                    // A stored empty string on first run, or an older version such as "2.1"
                    // against a current "2.2", counts as an upgrade.
                    if (currentVersionName != null && sharedPrefCurrentVersion != currentVersionName) {
                        // forcedSync only launches a coroutine and returns, so the new version is
                        // saved before the sync finishes, whether or not the sync succeeds.
                        forcedSync()
                        hsPrefManager.putStringValue("HOME_PREF_APP_VERSION", currentVersionName)
                    }
                }
                JioLog.d(
                    TAG,
                    "sharedPrefCurrentVersion " + hsPrefManager.getStringValue("HOME_PREF_APP_VERSION", "")
                )
            } catch (e: PackageManager.NameNotFoundException) {
                JioLog.d(TAG, "Home checkAppUpgradeAndHandle() NameNotFoundException: " + e.message)
            } catch (e: Exception) {
                JioLog.d(TAG, "Home checkAppUpgradeAndHandle() Exception: " + e.message)
            }
        }
    }

    /**
     * Both removals run later on the scope, so the data may still be present when clearData
     * returns.
     */
    override fun clearData() {
        scope.launch {
            hsPersistentStore.removeAllHomeCardsFromLocal()
            hsPrefManager.clearAll()
        }
    }

    override fun forcedSync() {
        scope.launch {
            syncHomeScreenData(true)
        }
    }

    override fun sync() {
        scope.launch {
            syncHomeScreenData(false)
        }
    }

    override fun showUI() {
    }

    override suspend fun syncHomeScreenData(forcedSync: Boolean) {
        mutex.withLock {
            // When offline it returns without touching the timestamp, so the next call tries
            // again.
            if (!NetworkHelper.isNetworkConnected(context)) return

            // Skip the fetch while cached cards are newer than the configured sync interval.
            if (!forcedSync && hsPersistentStore.isJsonPresentInLocal()) {
                val lastSyncTime = hsPrefManager.getLongValue("HOMECARD_LAST_SYNC_TIME", 0)
                var syncTimeGapInterval = 0L
                val remoteConfig: RemoteConfigSource? = JioFileCache.getInstance()?.remoteConfig
                if (remoteConfig != null) {
                    // The config value is in minutes and becomes seconds here. Without remote
                    // config the interval stays 0, so a fetch is skipped only if no millisecond
                    // has passed since the last sync.
                    syncTimeGapInterval = remoteConfig.getLong("homecard_sync_time_in_minutes") * 60
                }
                val currentTime = System.currentTimeMillis()

                // For example, 30 minutes gives 1,800,000 ms; a sync 10 minutes ago (600,000 ms)
                // is within that, so this returns.
                if (currentTime - lastSyncTime <= syncTimeGapInterval * 1000) return
            }

            val param = mutableMapOf<String, Any?>().apply {
                // Enterprise users request service version 501 and others request 104.
                put("VERSION_NO", if (JioUtils.isEnterpriseUser(context)) 501 else 104)
            }
            val request = CallRequest(
                "HOMECARD_PROVIDER_MODULE",
                "fetch_homecard_service",
                DataSourceType.NETWORK,
                param
            )
            // A null result ends the sync without updating the timestamp.
            val dataSource = NetworkRequestRunner.executeRequest(request) as ApiResult<HomeScreenData>?
                ?: return

            dataSource.handleSuccess { homeCardData ->
                if (homeCardData == null) return@handleSuccess

                // An empty card list refreshes the timestamp but keeps the existing cards and
                // leaves syncResponder unchanged.
                if (homeCardData.homeCards.isEmpty()) {
                    hsPrefManager.putLongValue("HOMECARD_LAST_SYNC_TIME", System.currentTimeMillis())
                } else {
                    // Old cards are removed before the new ones are stored, so cards from an
                    // earlier response do not remain alongside them.
                    hsPersistentStore.removeAllHomeCardsFromLocal()
                    hsPersistentStore.storeJsonInLocal(homeCardData)
                    syncResponder.value = true
                    hsPrefManager.putLongValue("HOMECARD_LAST_SYNC_TIME", System.currentTimeMillis())
                }
            }
                ?.handleApiError { exception, code ->
                    JioLog.e(TAG, "onApiError: ${exception.error}\n$code")
                }
                ?.handleNetworkError {
                    // Only a malformed JSON response changes state: stored card content is cleared
                    // and observers are signalled to refresh.
                    when(it) {
                        is MalformedJsonException -> {
                            hsPersistentStore.clearHomeCardContentFromLocal()
                            syncResponder.value = true
                            JioLog.e(TAG, "onNetworkError: ${it.localizedMessage}")
                        }
                    }
                }
                ?.handleUnknownError {
                    JioLog.e(TAG, "onUnknownError: ${it?.localizedMessage}")
                }
        }
    }

    companion object {
        private const val TAG = "HomeScreenRepositoryImpl"
    }
}
