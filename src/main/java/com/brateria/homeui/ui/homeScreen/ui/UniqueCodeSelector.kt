/*
 * Key selector that ignores the index and returns the card's uniqueCode.
 */
package com.brateria.homeui.ui.homeScreen.ui

import com.brateria.homeui.data.homeScreenData.HomeCard

internal object UniqueCodeSelector : (Int, HomeCard) -> Any {
    override fun invoke(index: Int, homeCard: HomeCard): Any {
        return homeCard.uniqueCode
    }
}
