/*
 * Holds the computed themes in a StateFlow map keyed by theme name. The map starts with a single
 * placeholder theme that has an empty colour map. performCalculation computes a theme on the IO
 * dispatcher and then stores it, while addTheme stores one that is already built. getInstance
 * hands out one lazily created shared instance that is built directly rather than through Hilt.
 */
package com.galsavik.ds.compose.themes

import androidx.annotation.MainThread
import androidx.lifecycle.viewModelScope
import com.galsavik.ds.compose.colors.AppThemeColors
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.HeadlessToken
import javax.inject.Inject
import androidx.lifecycle.ViewModel

@HiltViewModel
class ThemeViewModel @Inject constructor() : ViewModel() {

    companion object {
        /**
         * Stays uninitialised until the first getInstance call.
         */
        private lateinit var instance: ThemeViewModel

        @MainThread
        fun getInstance(): ThemeViewModel {
            // The first call creates the instance and later calls return that same object.
            instance = if (::instance.isInitialized) instance else ThemeViewModel()
            return instance
        }
    }


    private val themesState = MutableStateFlow<Map<String, AppThemeColors>>(
        hashMapOf(
            getThemeName(
               primaryColorName = ColorEnum.NAVI.value,
               secondaryColorName = ColorEnum.MARIGOLD.value,
               sparkleColorName = ColorEnum.MINT.value,
               mode = Mode.LIGHT.value
            ) to AppThemeColors(
               colorMap = hashMapOf(),
               isDark = false,
               theme = "${ColorEnum.NAVI.value},${ColorEnum.MARIGOLD.value},${ColorEnum.MINT.value},${Mode.LIGHT.value}"
            )
        )
    )

    val themes: StateFlow<Map<String, AppThemeColors>> = themesState

    /**
     * Uses a different colour combination from the placeholder entry in themesState.
     */
    val defaultThemeName = getThemeName(
        primaryColorName = ColorEnum.RELIANCE.value,
        secondaryColorName = ColorEnum.NAVI_MIDNIGHT.value,
        sparkleColorName = ColorEnum.SKY.value,
        mode = Mode.LIGHT.value
     )

    fun performCalculation(primaryColor: ColorEnum, secondaryColor: ColorEnum, sparkleColor: ColorEnum, mode: Mode, tokens:  HeadlessToken){
        // The work is cancelled when the view model is cleared, because it runs in viewModelScope.
        viewModelScope.launch(Dispatchers.IO) {
            val appThemes = getAppThemes(primaryColor.value, secondaryColor.value, sparkleColor.value, mode.value, tokens)
            val themeName = getThemeName(primaryColor.value, secondaryColor.value, sparkleColor.value, mode.value)
            // update copies the map and retries on concurrent change, so parallel calculations do
            // not drop each other's entries; an existing entry with the same name is replaced.
            themesState.update { it.toMutableMap().apply { put(themeName, appThemes) } }
        }
    }

    suspend fun addTheme(themeName: String, theme: AppThemeColors) {
        // Like performCalculation's store step, this replaces any theme that already has the same
        // name.
        themesState.update { it.toMutableMap().apply { put(themeName, theme) } }
    }
}
