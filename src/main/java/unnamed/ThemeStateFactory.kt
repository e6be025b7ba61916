package unnamed

import com.galsavik.coresdk.subsystems.state.model.appstate.ThemeModelState
import com.galsavik.coresdk.subsystems.state.model.appstate.ThemeState
import io.reactivex.Observable
import org.meldevan.Store

/**
 * The theme side of the files screens (ThemeDependencyContainer): the theme store, the theme the
 * screens start with, and the use cases that load it from the device and from the server.
 */
interface ThemeStateFactory {
    var initialThemeState: ThemeModelState?
    var reduxStore: Store<ThemeState>
    var themeDataStore: ThemeStore
    var statePersister: EventHandler

    fun makeLoadThemeDataStateUseCase(key: String): ThemeLoader

    fun loadBackendThemeAPI(remoteAPI: ThemeRemoteSource)

    fun makeLoadBackendThemeUseCase(remoteAPI: ThemeRemoteSource): Startable

    fun makeThemeDataStateObservable(key: String): Observable<ThemeModelState>
}
