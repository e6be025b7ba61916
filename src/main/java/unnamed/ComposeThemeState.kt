/*
 * Keeps theme settings in one shared object: plain vars for size, the comma-separated theme list,
 * the selected theme, colors per theme name and dark mode.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.runtime.mutableStateOf
import com.galsavik.ds.compose.colors.AppThemeColors
import java.util.HashMap

@StabilityInferred(parameters = 0)
public object ComposeThemeState {
    var height: Int = 0
    var width: Int = 0
    var themeNames: String = "sky,mint,marigold,light"
    var enabled: Boolean = false
    var selectedTheme : String = ""
    var themeColors: HashMap<String, AppThemeColors> = hashMapOf()

    /**
     * Only themeMode is Compose state, so only its changes trigger recomposition.
     */
    public val themeMode: MutableState<Int> = mutableStateOf(ThemeMode.Light.value)
    var darkMode: Boolean = false

}
