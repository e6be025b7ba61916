/*
 * Renders a titled, shadowed card holding a horizontal row of tappable icons, one per item of the
 * given HomeCard. The heading text, each item's label, the icon width and the circle size all come
 * from a WhatsMoreViewModel obtained through Koin, while icon names, links and analytics codes
 * come from the HomeCard items. A tap hands the item's action URL to the view model's onIconClick,
 * along with a trailing lambda that reports the item's analytics code to the caller's
 * logIconClick. IconTextDisplay wraps the shared TextBelowIcon in a column of the width passed to
 * it.
 */
package com.brateria.homeui.ui.components.whatsMore

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import com.brateria.homeui.data.homeScreenData.HomeCard
import com.brateria.homeui.ui.components.common.TextBelowIcon
import com.brateria.homeui.ui.components.whatsMore.viewModel.WhatsMoreViewModel
import com.brateria.homeui.ui.theme.HSDimens
import org.koin.androidx.compose.koinViewModel
import unnamed.AppTypography
import unnamed.HomeColors
import unnamed.HomeShapeTokens

@Composable
fun WhatsMoreCard(
    homeCard: HomeCard,
    modifier: Modifier = Modifier,
    logIconClick : (String) -> Unit = {}
) {
    // koinViewModel resolves the instance against the current ViewModelStoreOwner, so the same
    // view model is returned across recompositions.
    val viewModel = koinViewModel<WhatsMoreViewModel>()
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = viewModel.cardName,
            modifier = Modifier.padding(bottom = HSDimens.dp8),
            style = AppTypography.titleBold.copy(
                fontSize = HSDimens.sp16,
                fontWeight = FontWeight(700)
            )
        )
        // Clipping with the same 24dp rounded shape trims the Row's background to the card's
        // rounded corners.
        Card(
            modifier = Modifier
                .wrapContentHeight()
                .shadow(elevation = HomeShapeTokens.spacing8, shape = RoundedCornerShape(HSDimens.dp24), clip = true)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        HomeColors.color1
                    )
                    .padding( horizontal = HSDimens.dp8, vertical = HSDimens.dp16),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // An empty items list leaves only the padded, colored row with nothing inside it.
                homeCard.items.forEach { card ->
                    IconTextDisplay(
                        iconName = card.icon.text,
                        iconText = viewModel.getStringFromStringProvider(card.title),
                        onIconClick = { viewModel.onIconClick(card.actionUrl) {
                            logIconClick(card.analyticsCode)
                        } },
                        width = viewModel.getIconWidth(),
                        circleSize = viewModel.circleSize(),
                    )
                }
            }
        }
    }
}

@Composable
fun IconTextDisplay(
    iconName : String,
    iconText : String,
    onIconClick: () -> Unit,
    width: Dp,
    circleSize: Dp
) {
    Column(modifier = Modifier.width(width), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally){
        // Passing true for both selected and highlighted makes every icon draw with the fixed
        // highlight color.
        TextBelowIcon(
            selected = true,
            iconName = iconName,
            iconDesc = iconText,
            highlighted = true,
            highlightColor = HomeColors.color41,
            size = circleSize,
            onIconClick = { onIconClick() },
            )
    }
}
