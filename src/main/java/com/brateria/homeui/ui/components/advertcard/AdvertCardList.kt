/*
 * Renders a vertical stack of image advert cards from a home card's items. Each card shows a
 * cropped, rounded image, and a tap forwards the item's action URL to the button callback and then
 * reports the item's analytics and unique codes as a map. The preview renders one card with a
 * no-op click.
 */
package com.brateria.homeui.ui.components.advertcard

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview

import com.brateria.homeui.data.homeScreenData.HomeCard
import com.brateria.homeui.ui.components.common.CachedImageWithOverlay
import com.vallelia.jio.jiosdk.util.DriveConstants.ThumbnailSize

import kotlin.reflect.KFunction1

import unnamed.HomeShapeTokens

@Composable
fun AdvertCard(staticImgUrl: String, onClick: () -> Unit,modifier:Modifier=Modifier) {

    // Width fills the parent and aspectRatio(2f) sets height to half of it, so 360 wide gives 180
    // tall. The loading and error slots are empty, so nothing is drawn in those states.
    CachedImageWithOverlay(
        url = staticImgUrl,
        cacheKey = "",
        modifier = modifier.fillMaxWidth().aspectRatio(2f),
        smallUrl = ThumbnailSize.MOBILE_URL.value,
        shape = HomeShapeTokens.roundedShape16,
        contentScale = ContentScale.Crop,
        onClick = { onClick() },
        loadingContent = {},
        errorContent = {},
    )
}

/**
 * The analytics callback defaults to a no-op, so callers may leave it out.
 */
@Composable
fun AdvertCardList(
    homeCard: HomeCard,
    onButtonClick: KFunction1<String, Unit>,
    onAnalyticsEvent:(HashMap<String, String>)->Unit={ _ -> },
    modifier: Modifier) {

    Column {
        // Emits one card per item, in list order, and passes the same modifier to every card.
        homeCard.items.forEach { advertCard ->
            AdvertCard(advertCard.staticImgUrl,{
                // Navigation runs before the analytics event is sent.
                onButtonClick(advertCard.actionUrl)
                onAnalyticsEvent.invoke(hashMapOf(
                    "AD_TYPE" to advertCard.analyticsCode,
                    "AD_ID" to advertCard.uniqueCode))

            },modifier)
        }
    }
}

@Preview
@Composable
fun AdvertCardPreview() {
    AdvertCard("",{})
}
