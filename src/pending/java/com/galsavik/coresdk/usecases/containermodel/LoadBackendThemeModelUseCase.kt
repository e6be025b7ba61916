/*
 * Implements a Starter that loads the remote theme module and stores it. When online, it fetches
 * the module through remoteAPI.getThemeModule. When offline, it reads the bundled
 * themes_bulk.json, but only if the timestamp preference for this key is zero or absent. Both
 * paths call saveThemeModule. That method saves the module on an IO coroutine in GlobalScope and,
 * on success, dispatches a LoadedThemeModel tagged "theme". Fetch and save faults both dispatch an
 * ErrorAction. Unlike the container use case, no started action is dispatched.
 */
package com.galsavik.coresdk.usecases.containermodel

import android.content.Context
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coresdk.subsystems.state.model.ThemeRemoteModule
import com.galsavik.coresdk.subsystems.state.model.appstate.ThemeState
import com.galsavik.coresdk.utils.Util
import com.vallelia.jio.jiosdk.Repository.ContainerCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.meldevan.Store
import unnamed.ActionDispatcher
import unnamed.AppLogger
import unnamed.ErrorAction
import com.vallelia.jio.jiosdk.exception.JioTejException
import unnamed.NetworkUtils3
import unnamed.AMPreferences
import unnamed.RemoteAPI
import unnamed.LoadedThemeModel
import unnamed.ThemeStore
import unnamed.Starter

/**
 * remoteAPI is a property here, and its key chooses which timestamp preference the offline path
 * checks.
 */
internal class LoadBackendThemeModelUseCase(val remoteAPI: RemoteAPI,
                                            reduxStore: Store<ThemeState>,
                                            themeStore: ThemeStore,
                                            actionDispatcher: ActionDispatcher,
                                            context: Context) :
    Starter {
    val logTag = "LoadBackendThemeModelUseCase"
    val themeStore: ThemeStore
    private val actionDispatcher: ActionDispatcher
    val context: Context

    override suspend fun start() {
        if (NetworkUtils3.isConnectedNow(context)) {
            remoteAPI.getThemeModule(object : ContainerCallback<ThemeRemoteModule> {
                override fun onResult(data: ThemeRemoteModule) {
                    saveThemeModule(data)
                }

                override fun onFault(error: JioTejException?) {
                    AppLogger.warn(logTag,
                        "getRemoteThemeModule: error received")
                    // As in the container use case, the !! means only non-null errors reach
                    // dispatchError.
                    dispatchError(error!!)
                }
            }
            )
        } else {
            val lastTimeStamp: Long = AMPreferences.getLongOrDefault(context,
                "TIMESTAMP_FOR_SCREENCARD_" + remoteAPI.key,
                0.toLong())
            AppLogger.debug(logTag,
                "No internet  " + remoteAPI.key + " timestamp " + lastTimeStamp)
            // With a non-zero timestamp the offline path neither saves nor dispatches anything.
            if (lastTimeStamp == 0.toLong()) {
                val themeRemoteModule =
                    Util.getThemeRemoteModule(context,
                        "themes_bulk.json")
                saveThemeModule(themeRemoteModule)
            }
        }
    }

    /**
     * The module may be null, as the local fallback can produce, and it is passed to
     * saveRemoteTheme unchanged.
     */
    private fun saveThemeModule(themeRemoteModule: ThemeRemoteModule?) {
        // start() returns before this save finishes, so the theme action is dispatched later from
        // the IO dispatcher.
        GlobalScope.launch(Dispatchers.IO) {
            themeStore.saveRemoteTheme(themeRemoteModule,
                object : ContainerCallback<ThemeModel> {
                    override fun onResult(data: ThemeModel) {
                        dispatchThemeLoaded(data)
                    }

                    override fun onFault(error: JioTejException?) {
                        AppLogger.info(logTag,
                            "Error saving ThemeModel in DB! " + error?.code + " - {" + error?.message + "}")
                        dispatchError(error!!)
                    }
                })
        }
    }

    /**
     * This builds the same action, with the same "theme" tag, as
     * LoadThemeModelUseCase.dispatchTheme, so both loaders dispatch the theme in the same form.
     */
    fun dispatchThemeLoaded(themeModel: ThemeModel) {
        val themeStateAction = LoadedThemeModel("theme", themeModel)
        actionDispatcher.dispatch(themeStateAction)
    }

    fun dispatchError(jioTejException: JioTejException) {
        val action = ErrorAction(jioTejException)
        actionDispatcher.dispatch(action)
    }


    /**
     * Only these three fields are assigned here, and remoteAPI is set as a constructor property.
     */
    init {
        this.themeStore = themeStore
        this.actionDispatcher = actionDispatcher
        this.context = context
    }
}
