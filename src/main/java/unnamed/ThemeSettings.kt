/*
 * Process-wide theme settings kept in a mutable singleton; only themeModeState is Compose state,
 * so only changes to it trigger recomposition.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.galsavik.ds.compose.colors.AppThemeColors

object ThemeSettings {

    var initialized = false
    /**
     * Theme names as one comma-separated string.
     */
    var themeList: String = "sky,mint,marigold,light"
    var themeColorsMap: HashMap<String, AppThemeColors> = HashMap()
    /**
     * The mode state starts from ThemeMode.Light's value.
     */
    val themeModeState: MutableState<Int> = mutableStateOf(ThemeMode.Light.value)
    var selectedTheme :String = ""


}
