package unnamed

import androidx.compose.runtime.n

import com.galsavik.ds.compose.colors.AppThemeColors

object ThemeSettings {

    var initialized = false
    /**
     * Comma-separated theme names.
     */
    var themeList: String = "sky,mint,marigold,light"
    var themeColorsMap: HashMap<String, AppThemeColors> = HashMap()
    /**
     * The mode state starts from Theme.Light's value.
     */
    val themeModeState: StateHolder<Int> = n.j(Theme.Light.value, null, 2, null )
    var selectedTheme :String = ""


}
