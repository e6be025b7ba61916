/*
 * Gives the whats_more card its strings from the home-screen string provider, icon sizes scaled by
 * StatusIconConfig.iconScale, and a click handler that opens a native screen by URL.
 */
package com.brateria.homeui.ui.components.whatsMore.viewModel

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.brateria.homeui.util.StatusIconConfig
import com.privilix.StringProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.NativeScreenNavigator
import unnamed.SdkModule
import unnamed.StringRepository
import androidx.lifecycle.ViewModel

class WhatsMoreViewModel(stringRepository: StringRepository) : ViewModel(), KoinComponent {

    private val stringProviderHomeScreen: StringProvider =
        stringRepository.createStringProvider(SdkModule.HOMESCREEN_MODULE)

    val cardName = stringProviderHomeScreen.getString("whats_more")

    private val rctBrateRiaUtilsEventHandler: NativeScreenNavigator by inject()

    /**
     * A scale of 1.5 gives a 96dp circle here, and 132dp for the icon width below.
     */
    fun circleSize(): Dp = (64 * StatusIconConfig.iconScale).dp

    fun getIconWidth(): Dp = (88 * StatusIconConfig.iconScale).dp

    fun getStringFromStringProvider(keys: String): String {
        return stringProviderHomeScreen.getString(keys)
    }

    /**
     * The log callback runs only after openNativeScreen returns, and by default it does nothing.
     */
    fun onIconClick(url: String, logClickEventUsingIconDesc: () -> Unit = {}) {
        rctBrateRiaUtilsEventHandler.openNativeScreen(url)
        logClickEventUsingIconDesc()
    }

}
