/*
 * Loads a theme at start-up, either from the network or from a bundled asset. When the device is
 * online it asks remoteAPI for a theme module; when offline it reads the bundled asset, but only
 * if no fetch timestamp is stored for remoteAPI.key. Either source goes through storeRemoteModule,
 * which saves the module in themeStore on an IO coroutine. On success it dispatches a
 * LoadedThemeModel through actionDispatcher, and on any failure a LoadedErrorState. The outcome
 * arrives through callbacks, not as a return value of start.
 */
package unnamed

import android.content.Context

import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coresdk.subsystems.state.model.ThemeRemoteModule
import com.galsavik.coresdk.subsystems.state.model.appstate.ThemeState
import com.galsavik.coresdk.utils.Util
import com.vallelia.jio.jiosdk.exception.JioTejException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.meldevan.Store

class BackendThemeLoader(
  private val remoteAPI: ThemeRemoteSource,
  private val reduxStore: Store<ThemeState>,
  val themeStore: ThemeStore,
  private val actionDispatcher: ActionDispatcher,
  private val context: Context,
) : Starter {

  val TAG = "LoadBackendThemeModelUseCase"

  override suspend fun start() {
    if (NetworkUtils3.isConnectedNow(context)) {
      remoteAPI.fetchTheme(
            object : ThemeResultCallback<ThemeRemoteModule> {
                override fun onResult(data: ThemeRemoteModule) {
                    storeRemoteModule(data)
                }

                override fun onFault(error: JioTejException?) {
                    LogUtils.error(TAG, "getRemoteThemeModule: error received")
                    notifyLoadFailure(error!!)
                }
            }
        )
      // This return keeps the online path from also reaching the cached-asset fallback below.
      return
    }

    val lastCachedFetch =
          AMPreferences.getLongOrDefault(context, "TIMESTAMP_FOR_SCREENCARD_" + remoteAPI.key, 0L)
    LogUtils.debug(TAG, "No internet  ${remoteAPI.key} timestamp $lastCachedFetch")
    // A missing timestamp reads as the default 0L. If a timestamp is present, start ends here
    // without loading or dispatching anything.
    if(lastCachedFetch == 0L){
      // When this returns null, the let block is skipped and nothing is stored or dispatched.
      Util.getThemeRemoteModule(context,
              "themes_bulk.json"
      )?.let { storeRemoteModule(it) }
    }
  }

  fun saveTheme(themeModel:ThemeModel){
    // Every successful save is dispatched under the fixed key "theme".
    val retrieved = LoadedThemeModel("theme", themeModel)
    actionDispatcher.dispatch(retrieved)
  }

  fun notifyLoadFailure(jioTejException: JioTejException) {
    val errorState = LoadedErrorState(jioTejException)
    actionDispatcher.dispatch(errorState)
  }

  // Stores the remote module in the DB on the IO dispatcher
  private fun storeRemoteModule(data: ThemeRemoteModule) {
    // launch returns at once, so storeRemoteModule does not wait for the save, and the job is not
    // tied to this loader's lifetime.
    GlobalScope.launch(Dispatchers.IO) {
        themeStore.saveTheme(
                data,
                object : ThemeResultCallback<ThemeModel> {
                    override fun onResult(data: ThemeModel) {
                        saveTheme(data)
                    }

                    override fun onFault(error: JioTejException?) {
                        LogUtils.warning(
                                TAG,
                                "Error saving ThemeModel in DB! ${error?.code} - {${error?.message}}"
                        )
                        notifyLoadFailure(error!!)
                    }
                }
        )
    }
  }
}
