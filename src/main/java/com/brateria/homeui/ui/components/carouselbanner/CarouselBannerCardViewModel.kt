/*
 * Turns a HomeCard into the CarouselBannerData a carousel banner shows, and opens native screens
 * for its button. Koin supplies a StringRepository, whose home-screen StringProvider resolves the
 * card's title, subtitle and button keys into display strings, and a NativeScreenNavigator that
 * receives button URLs.
 */
package com.brateria.homeui.ui.components.carouselbanner

import com.brateria.homeui.data.homeScreenData.HomeCard
import com.privilix.StringProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.CarouselBannerData
import unnamed.NativeScreenNavigator
import unnamed.SdkModule
import unnamed.StringRepository
import androidx.lifecycle.ViewModel

class CarouselBannerCardViewModel : ViewModel(), KoinComponent {
    private val stringRepository: StringRepository by inject()
    /**
     * The lazy inject() resolves the repository from Koin here, while the view model is being
     * constructed, so a missing binding fails at creation.
     */
    private val stringProviderHomeScreen: StringProvider =
        stringRepository.createStringProvider(SdkModule.HOMESCREEN_MODULE)

    private val rctBrateRiaUtilsEventHandler: NativeScreenNavigator by inject()

    fun getData(homeCard: HomeCard): CarouselBannerData {
        val imgUrl = homeCard.staticImgUrl
        val title = stringProviderHomeScreen.getString(homeCard.title)
        val subTitle = stringProviderHomeScreen.getString(
            homeCard.subTitle
        )
        // Only the first button is used; with an empty buttonList both its text and its colour
        // come out null.
        val buttonText = if (homeCard.buttonList.isNotEmpty()) {
            stringProviderHomeScreen.getString(homeCard.buttonList[0].text)
        } else null
        // Whether the user may remove the card is copied straight from the card as isClosable.
        val isClosable = homeCard.userRemovable
        val buttonBackgroundColor =
            if (homeCard.buttonList.isNotEmpty()) homeCard.buttonList[0].color else null


        return CarouselBannerData(
            imgUrl,
            title,
            subTitle,
            buttonText,
            isClosable,
            buttonBackgroundColor
        )
    }

    /**
     * The URL goes to the navigator unchanged; nothing here checks it or catches a failure.
     */
    fun onButtonClick(url: String) {
        rctBrateRiaUtilsEventHandler.openNativeScreen(url)
    }
}
