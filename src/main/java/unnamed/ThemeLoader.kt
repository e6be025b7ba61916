/*
 * On start, loads the theme and applies and persists the model that readTheme returns. A
 * successful callback result is applied and persisted again, while a fault is only logged.
 * Applying dispatches a LoadedThemeModel tagged "theme", and persisting hands the whole theme
 * store to the persister.
 */
package unnamed

import android.content.Context

import com.galsavik.coresdk.subsystems.state.model.ThemeModel
import com.vallelia.jio.jiosdk.exception.JioTejException

class ThemeLoader(
    private val context: Context?,
    private val themeStore: ThemeStore,
    private val statePersister: EventHandler,
    private val actionDispatcher: ActionDispatcher
) : Startable {
    fun applyTheme(themeModel: ThemeModel) {
        val action = LoadedThemeModel("theme", themeModel)
        actionDispatcher.dispatch(action)
    }
    fun persistTheme() {
        statePersister.handle(themeStore)
    }
    override suspend fun start() {
        LogUtils.debug("THEMEDATA", "Reading the theme - LoadThemeModelUseCase}")
        val modelDefault = themeStore.readTheme(object : ThemeResultCallback<ThemeModel> {

            override fun onResult(data: ThemeModel) {
                LogUtils.debug("THEMEDATA", "Reading the theme response $data- LoadThemeModelUseCase}")
                applyTheme(data)
                persistTheme()
            }

            override fun onFault(error: JioTejException?) {
                LogUtils.debug("THEMEDATA", "Reading the theme FAULT $error- LoadThemeModelUseCase}")

                // Nothing is applied here; the model returned by readTheme is still applied after
                // the call.
                return
            }
        }, context = context)
        applyTheme(modelDefault)
        persistTheme()
    }
}
