package com.galsavik.coresdk.usecases.apptheme

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.galsavik.coresdk.subsystems.state.model.ThemeRemoteModule
import com.galsavik.coresdk.subsystems.state.model.appstate.ThemeState
import com.galsavik.coresdk.subsystems.state.reducers.ContainerModelReducer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.meldevan.Action
import org.meldevan.Store
import org.robolectric.RobolectricTestRunner
import unnamed.ActionDispatcher
import unnamed.StatePersister
import unnamed.ThemeResultCallback
import unnamed.ThemeStore

@RunWith(RobolectricTestRunner::class)
class LoadThemeModelUseCaseTest {

    @Test
    fun theStoredThemeReachesTheThemeStore() {
        val context: Context = ApplicationProvider.getApplicationContext()
        val theme = ThemeModel()
        val themes = object : ThemeStore {
            override suspend fun loadTheme(context: Context?) = theme
            override suspend fun saveTheme(model: ThemeRemoteModule, callback: ThemeResultCallback<ThemeModel>) = theme
            override suspend fun readTheme(callback: ThemeResultCallback<ThemeModel>, context: Context?) = theme
        }
        val store = Store<ThemeState>(ContainerModelReducer::themeReducer, ThemeState())
        val dispatcher = object : ActionDispatcher {
            override fun dispatch(action: Action) = store.dispatch(action)
        }

        runBlocking { LoadThemeModelUseCase(context, themes, StatePersister(store), dispatcher).start() }

        assertSame(theme, store.state.themeModelState!!.themeModel)
        assertFalse(store.state.themeModelState!!.loadingThemeModel)
    }
}
