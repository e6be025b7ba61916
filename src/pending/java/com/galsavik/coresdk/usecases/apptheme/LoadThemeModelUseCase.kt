package com.galsavik.coresdk.usecases.apptheme

import android.content.Context
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.vallelia.jio.jiosdk.Repository.ContainerCallback
import unnamed.ActionDispatcher
import unnamed.AppLogger
import com.vallelia.jio.jiosdk.exception.JioTejException
import unnamed.StatePersister
import unnamed.ThemeStateAction
import unnamed.ThemeStore
import unnamed.Starter

/**
 * Loads the stored theme, dispatches it as a "theme" ThemeStateAction and then persists the theme
 * store.
 */
internal class LoadThemeModelUseCase(
    context: Context?,
    themeStore: ThemeStore,
    private val statePersister: StatePersister,
    private val actionDispatcher: ActionDispatcher
) : Starter {

    val themeStore: ThemeStore
    val context: Context?

    init {
        this.context = context
        this.themeStore = themeStore

    }

    override suspend fun start() {
        AppLogger.debug("THEMEDATA", "Reading the theme - LoadThemeModelUseCase}")

        val themeModel: ThemeModel =
            themeStore.loadTheme(object : ContainerCallback<ThemeModel> {
                override fun onResult(data: ThemeModel) {
                    AppLogger.debug(
                        "THEMEDATA",
                        "Reading the theme response " + data.toString()+ "- LoadThemeModelUseCase}"
                    )
                    dispatchTheme(data)
                    persistThemeState()
                }

                // A fault is only logged. The model returned by loadTheme is still dispatched
                // below.
                override fun onFault(error: JioTejException?) {
                    AppLogger.debug(
                        "THEMEDATA",
                        "Reading the theme FAULT " + error.toString()+ "- LoadThemeModelUseCase}"
                    )
                }

            }, context)
        // The returned model is dispatched and persisted whether or not onResult ran. The dispatch
        // and persist steps can therefore happen twice in one start.
        dispatchTheme(themeModel)
        persistThemeState()
    }

    fun dispatchTheme(themeModel: ThemeModel) {
        val themeStateAction = ThemeStateAction("theme", themeModel)
        actionDispatcher.dispatch(themeStateAction)
    }

    fun persistThemeState() {
        statePersister.persist(themeStore)
    }

}
