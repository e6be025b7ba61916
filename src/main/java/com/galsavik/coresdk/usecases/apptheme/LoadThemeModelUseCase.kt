/*
 * Implements a Starter whose start() loads the theme with the context it was given, which may be
 * null, and dispatches it before persisting. The dispatch and persist steps run one after the
 * other in the caller's coroutine. The persister receives the same ThemeStore that supplied the
 * theme.
 */
package com.galsavik.coresdk.usecases.apptheme

import android.content.Context
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.vallelia.jio.jiosdk.Repository.ContainerCallback
import unnamed.ActionDispatcher
import unnamed.AppLogger
import com.vallelia.jio.jiosdk.exception.JioTejException
import unnamed.StatePersister
import unnamed.LoadedThemeModel
import unnamed.ThemeStore
import unnamed.Starter

/**
 * Loads the stored theme, dispatches it as a "theme" LoadedThemeModel and then persists the theme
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

        // Any exception from loadTheme propagates out of start(), so neither the dispatch nor the
        // persist step runs in that case.
        val themeModel: ThemeModel = themeStore.loadTheme(context)
        AppLogger.debug("THEMEDATA", "Reading the theme response " + themeModel.toString() + "- LoadThemeModelUseCase}")
        dispatchTheme(themeModel)
        // This runs only after dispatchTheme returns, so the dispatch always comes before the
        // store is persisted.
        persistThemeState()
    }

    fun dispatchTheme(themeModel: ThemeModel) {
        val themeStateAction = LoadedThemeModel("theme", themeModel)
        actionDispatcher.dispatch(themeStateAction)
    }

    fun persistThemeState() {
        statePersister.persist(themeStore)
    }

}
