/*
 * Draws a titled horizontal row of recent-file cards built from the items of a HomeCard. Each row
 * entry maps its card code to a file type through the view model, collects that type's state flow
 * and passes the current value to RecentScreenItemCard. Closing a card removes it from local saved
 * state, writes the shortened list back to homeCard.items, and then calls onRemove.
 */
package com.brateria.homeui.ui.components.recentScreen.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.brateria.homeui.data.homeScreenData.HomeCard
import com.brateria.homeui.ui.components.recentScreen.viewmodel.RecentViewModel
import unnamed.AppTypography
import com.brateria.homeui.ui.theme.HSDimens
import com.brateria.homeui.util.StatusIconConfig
import org.koin.androidx.compose.koinViewModel
import unnamed.FileUiModel

@Composable
fun RecentScreen(
    homeCard: HomeCard,
    onRemove: () -> Unit,
    modifier: Modifier = Modifier,
    logButtonClick: (String, String) -> Unit = { _, _ -> },
) {

    // Screen width in dp drives the side padding: 6.6% of it, so a 360 dp screen gets about 23.8
    // dp on each side.
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp

    val viewModel: RecentViewModel = koinViewModel()

    // Seeded from homeCard.items only on first composition, so later outside changes to that list
    // do not reset it.
    var cards by rememberSaveable { mutableStateOf(homeCard.items) }

    // Both card spacing and icon size scale with StatusIconConfig.iconScale; a scale of 1.5 gives
    // 36 dp.
    val imageSize =
        (StatusIconConfig.iconScale * 24).dp
    val spaceBetweenCards = imageSize

    Column(
        modifier = modifier
    ) {

        Text(
            modifier = Modifier
                .padding(
                    start = (screenWidth * 0.066f).dp,
                    end = (screenWidth * 0.066f).dp,
                    bottom = HSDimens.dp8
                ),
            text = viewModel.cardName(),
            style = AppTypography.subtitle.copy(fontSize = HSDimens.sp16, fontWeight = FontWeight(700))
        )

        // The content padding matches the title padding, so the first card lines up with the title
        // text.
        LazyRow(
            contentPadding = PaddingValues(horizontal = (screenWidth * 0.066f).dp),
            horizontalArrangement = Arrangement.spacedBy(spaceBetweenCards),
            verticalAlignment = Alignment.CenterVertically,

            ) {


            // Each entry collects its own flow, so the card recomposes when that file type's data
            // changes.
            items(cards) { cardData ->

                // Falls back to an empty state when the view model has no flow for this file type
                val dataState = viewModel.getDataStateFlow(
                    fileType = viewModel.getFileTypes(cardData.cardCode),
                )?.collectAsState()?.value
                    ?: FileUiModel(viewModel.getFileTypes(cardData.cardCode), ArrayList())

                RecentScreenItemCard(
                    viewModel = viewModel,

                    fileModelList = dataState,

                    isCross = cardData.userRemovable,
                    logButtonClick = {
                        logButtonClick(cardData.analyticsCode, it)
                    },

                    onClose = {
                        val newCards = cards.toMutableList()
                        newCards.remove(cardData)
                        cards = newCards
                        homeCard.items = newCards.toList()
                        onRemove()

                    }
                )
            }
        }

    }
}
