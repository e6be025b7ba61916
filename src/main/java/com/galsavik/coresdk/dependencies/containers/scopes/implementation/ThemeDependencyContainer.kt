/*
 * Builds the theme feature's objects: a repository over the remote module, a Redux-style store
 * seeded with a theme loaded on the calling thread, a persister and an action dispatcher bound to
 * that store, and loaders started on the IO dispatcher. The constructor blocks until loadTheme
 * returns, then launches the local theme loader without waiting for it. Callers can later start a
 * backend loader or get observables that mirror the store's theme model state.
 */
package com.galsavik.coresdk.dependencies.containers.scopes.implementation

import android.content.Context
import com.galsavik.coresdk.subsystems.state.model.appstate.ThemeModelState
import com.galsavik.coresdk.subsystems.state.model.appstate.ThemeState
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.meldevan.Store
import unnamed.ActionDispatcher
import unnamed.AppDispatchers
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import unnamed.EventHandler
import unnamed.RemoteModuleRepository
import unnamed.StatePersister
import org.meldevan.StoreSubscriber
import unnamed.Startable
import com.galsavik.coresdk.reusable.StoreActionDispatcher
import unnamed.ThemeLoader
import unnamed.BackendThemeLoader
import unnamed.ThemeRemoteSource
import unnamed.ThemeRepository
import unnamed.ThemeStateFactory
import unnamed.ThemeStore
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.mainThemeReducer
import unnamed.parametersHolderOf
import kotlinx.coroutines.GlobalScope

class ThemeDependencyContainer(remoteRoomDBManager: RemoteModuleRepository) :
    ThemeStateFactory, KoinComponent {
    /**
     * Rewritten each time a subscription's selector in makeThemeDataStateObservable runs, so after
     * subscribing it holds the latest selected state, not just the first one.
     */
    override var initialThemeState: ThemeModelState? = null
    override lateinit var reduxStore: Store<ThemeState>
    override lateinit var themeDataStore: ThemeStore
    val mContext: Context by inject { parametersHolderOf(this) }
    override lateinit var statePersister: EventHandler
    var actionDispatcher: ActionDispatcher

    init {
        themeDataStore = ThemeRepository(remoteRoomDBManager)
        val themeState = ThemeState()
        // runBlocking holds the constructing thread until loadTheme completes, so the store is
        // never built without a theme model.
        val themeModel = runBlocking {
            themeDataStore.loadTheme(mContext)
        }
        themeState.themeModelState = ThemeModelState(themeModel)
        initialThemeState = themeState.themeModelState

        reduxStore = Store(
            reducer = ::mainThemeReducer,
            state = themeState
        )
        // the store in use starts from the loaded theme state
        reduxStore = Store(
            reducer = ::mainThemeReducer,
            state = themeState
        )

        // Both objects take reduxStore, so they must be made after it is assigned; the loader made
        // below reads both of them.
        statePersister = StatePersister(reduxStore)
        actionDispatcher = StoreActionDispatcher(reduxStore)
        val featureIdentifier = "theme"

        val loadThemeDataStateUseCase = makeLoadThemeDataStateUseCase(featureIdentifier)
        // The constructor returns without waiting for start().
        GlobalScope.launch(
            AppDispatchers.io
        ) { loadThemeDataStateUseCase.start() }
    }

    override fun makeLoadThemeDataStateUseCase(key: String): ThemeLoader {
        return ThemeLoader(
            context = mContext,
            themeStore = themeDataStore,
            statePersister = statePersister,
            actionDispatcher = actionDispatcher
        )
    }

    /**
     * Each call builds a new BackendThemeLoader and starts it in the background.
     */
    override fun loadBackendThemeAPI(remoteAPI: ThemeRemoteSource) {
        val loadBackendThemeUseCase = makeLoadBackendThemeUseCase(remoteAPI)

        GlobalScope.launch(
            AppDispatchers.io
        ) { loadBackendThemeUseCase.start() }
    }

    override fun makeLoadBackendThemeUseCase(remoteAPI: ThemeRemoteSource): Startable {
        return BackendThemeLoader(
            remoteAPI = remoteAPI,
            reduxStore = reduxStore,
            themeStore = themeDataStore,
            actionDispatcher = actionDispatcher,
            context = mContext
        )
    }

    /**
     * Each call makes its own subject and store subscription, and a BehaviorSubject replays its
     * latest value to late subscribers.
     */
    override fun makeThemeDataStateObservable(key: String): Observable<ThemeModelState> {
        // gets a new instance every time it's called

        val observable = BehaviorSubject.create<ThemeModelState>()

        reduxStore.subscribe(object : StoreSubscriber<ThemeModelState?> {
            override fun newState(state: ThemeModelState?) {
                // Null selected states are dropped, so the subject only ever emits non-null
                // values.
                state?.run {
                    observable.onNext(this)
                }
            }
        }) {
            // The selector reduces ThemeState to its themeModelState and stores that in
            // initialThemeState as a side effect.
            it.select { state ->
                initialThemeState = state.themeModelState
                initialThemeState
            }
        }
        return observable
    }


}
