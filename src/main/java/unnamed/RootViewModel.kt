/*
 * Holds three Compose state flags and an optional navigation session, and resolves a theme's
 * AppThemeColors through the cache in ComposeThemeState.themeColors.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.galsavik.ds.compose.colors.AppThemeColors
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.compose.extentions.getAppThemeColor
import javax.inject.Inject
import androidx.lifecycle.ViewModel

class RootViewModel @Inject constructor() : ViewModel() {
    var isVisible: MutableState<Boolean> = mutableStateOf(true)
    val isDeactivating: MutableState<Boolean> = mutableStateOf(true)
    val isActive: MutableState<Boolean> = mutableStateOf(false)

    var session: NavigationBean? = null

    /**
     * Returns the cached colors for the theme when present. Otherwise it computes them from
     * App.context and stores them only when the theme is non-null and the map exists, so a null
     * theme is computed again on every call.
     */
    fun getAppThemeColors(theme: String?): AppThemeColors {

        val composeViewModel = ComposeThemeState
        val cachedColors = composeViewModel?.themeColors?.get(theme)
        return if (cachedColors != null) {
            cachedColors
        } else {
            val colors = theme.getAppThemeColor(App.context)

            if (theme != null && composeViewModel != null && composeViewModel.themeColors != null) composeViewModel.themeColors?.put(theme,
                colors) as AppThemeColors?
            colors
        }
    }
}
