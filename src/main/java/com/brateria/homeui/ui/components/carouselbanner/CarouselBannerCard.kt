/*
 * Renders a home-screen carousel of banner cards with Jetpack Compose. CarouselBannerCardList
 * keeps a HomeCard's child items in saveable state and pages through them in a HorizontalPager,
 * showing a dot indicator while more than one item remains; each page is a CarouselBannerCard.
 * Each card gets its display data from a view model that Koin provides, and that view model also
 * handles the action URL when the card or its button is clicked. Removing a page updates the saved
 * list, writes it back to the parent HomeCard's items, and then calls the outer onRemove callback.
 */
package com.brateria.homeui.ui.components.carouselbanner

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.brateria.homeui.data.homeScreenData.DisplayCondition
import com.brateria.homeui.data.homeScreenData.HomeCard
import com.brateria.homeui.ui.components.common.CachedImageWithOverlay
import com.brateria.homeui.ui.components.common.LabelledActionButton
import com.brateria.homeui.ui.theme.HSDimens
import com.brateria.homeui.util.Util
import com.vallelia.jio.jiosdk.util.DriveConstants
import org.koin.androidx.compose.koinViewModel
import unnamed.AppTypography
import unnamed.CloseIcon
import com.brateria.homeui.util.Util.toColor
import unnamed.HomeShapeTokens
import unnamed.HomeColors
import jio.cloud.drive.R

/**
 * Single card of the carousel banner.
 */
@Composable
fun CarouselBannerCard(
    homeCard: HomeCard,
    onRemove: () -> Unit,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    val carouselBannerCardViewModel = koinViewModel<CarouselBannerCardViewModel>()
    // getData maps the HomeCard to the image, texts, removable flag and button fields read below,
    // and it runs again on every recomposition.
    val data = carouselBannerCardViewModel.getData(homeCard)
    val shape = HomeShapeTokens.roundedShape16

    // The whole-card click and the button click both run this lambda, so the view model handles
    // actionUrl before the caller's onClick runs. In the list, that onClick reports analytics.
    val onButtonClicked = {
        carouselBannerCardViewModel.onButtonClick(homeCard.actionUrl)
        onClick()
    }

    // The card is centered between guidelines at 6.6% from each side.
    ConstraintLayout {
        val (card) = createRefs()
        // The two guidelines leave 86.8% of the width between them, which matches the fillMaxWidth
        // fraction below. On a 360dp screen each guideline sits about 23.8dp from its edge and the
        // card is about 312.5dp wide.
        val startGuideline = createGuidelineFromStart(.066f)
        val endGuideline = createGuidelineFromEnd(.066f)

        // The height is fixed at 430dp. The shadow has zero elevation, but clip = true still clips
        // the image and text to the rounded shape.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = modifier
                .fillMaxWidth(.86800003f)
                .height(430.dp)
                .shadow(HSDimens.dp0, shape, true)
                .clickable { onButtonClicked() }
                .constrainAs(card) {
                    // Linking both ends centres the card between the guidelines.
                    start.linkTo(startGuideline)
                    end.linkTo(endGuideline)
                }
        ) {
            Box(
                modifier = Modifier
            ) {
                // The 1.3333334 ratio gives a 4:3 image, so a 312dp-wide card gets a 234dp-tall
                // image. That leaves about 196dp of the 430dp height for the text column.
                CachedImageWithOverlay(
                    url = data.imageUrl,
                    cacheKey = "",
                    modifier = modifier
                        .fillMaxWidth()
                        .background(HomeColors.color9)
                        .aspectRatio(1.3333334f),
                    smallUrl = DriveConstants.ThumbnailSize.MOBILE_URL.value,
                    contentScale = ContentScale.Crop
                )
                // Decorative overlay drawn over the bottom of the image.
                Image(
                    painter = painterResource(R.drawable.intersection_1),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter),
                    contentScale = ContentScale.FillBounds,
                    colorFilter = ColorFilter.tint(HomeColors.color38)
                )
                // The close icon appears only for removable cards. The outer 8dp padding keeps it
                // off the corner, and the inner 2dp padding, applied after clickable, sits inside
                // the touch target.
                if (data.isRemovable)
                    CloseIcon(
                        modifier = Modifier
                            .padding(HSDimens.dp8, HSDimens.dp8)
                            .clickable { onRemove.invoke() }
                            .padding(HSDimens.dp2)
                            .align(Alignment.TopEnd)
                    )
            }
            // This background uses the same colour as the tint on the overlay image, so the
            // overlay blends into the text area. fillMaxSize lets the column take whatever height
            // the image leaves.
            Column(
                verticalArrangement = Arrangement.spacedBy(space = HSDimens.dp0, alignment = Alignment.Top),
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .background(HomeColors.color38)
                    .fillMaxSize()
                    .padding(start = HSDimens.dp24, end = HSDimens.dp24, bottom = HSDimens.dp24)
            ) {
                data.title?.let {
                    Text(
                        text = it,
                        style = AppTypography.headlineLarge.copy(HomeColors.color1),
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis
                    )
                }

                // The spacer is always drawn, even when there is no title or subtitle.
                Spacer(modifier = Modifier.height(HSDimens.dp12))

                data.subtitle?.let {
                    Text(
                        text = it,
                        style = AppTypography.titleMedium.copy(color = HomeColors.color35, textAlign = TextAlign.Start),
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis
                    )
                }

                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                    modifier = Modifier
                        .padding(top = HSDimens.dp24)
                ) {
                    // The button is drawn only when both the label and the colour are present. The
                    // inner it refers to buttonColor, which is why the label is read again from
                    // data.
                    data.buttonLabel?.let {
                        data.buttonColor?.let {
                            LabelledActionButton(
                                text = data.buttonLabel!!,
                                textStyle = AppTypography.subheadline,
                                onClick = { onButtonClicked.invoke() },
                                modifier = Modifier,
                                containerColor = HomeColors.color38,
                                contentColor = it.toColor()
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Paged list of [CarouselBannerCard] items with an indicator dot row when
 * more than one card is present.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CarouselBannerCardList(
    homeCard: HomeCard,
    onRemove: () -> Unit,
    modifier: Modifier = Modifier,
    onAnalyticsClick: (String, String) -> Unit = { _, _ -> }
) {
    // The list is taken from homeCard.items only on first composition. After that,
    // rememberSaveable keeps the edited list across recomposition and saved state.
    val carouselItemsState = rememberSaveable {
        mutableStateOf(homeCard.items)
    }
    // pageCount is a lambda that reads the state, so the page count shrinks as soon as an item is
    // removed.
    val pagerState = rememberPagerState(pageCount = { carouselItemsState.value.size })

    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
    ) {
        HorizontalPager(
            state = pagerState,
            verticalAlignment = Alignment.CenterVertically
        ) { index ->
            val carouselItem = carouselItemsState.value[index]
            // Removal copies the list, drops this page's index and assigns a new list so the state
            // change triggers recomposition. The new list is then mirrored into homeCard.items
            // before the outer callback runs. For example, removing page 1 from [A, B, C] leaves
            // [A, C] and two pages. Clicking a card reports that item's analyticsCode and
            // uniqueCode.
            CarouselBannerCard(carouselItem, onRemove = {
                val cl = carouselItemsState.value.toMutableList()
                cl.removeAt(index)
                carouselItemsState.value = cl
                homeCard.items = carouselItemsState.value
                onRemove()
            }, onClick = {
                onAnalyticsClick(carouselItem.analyticsCode, carouselItem.uniqueCode)
            })
        }
        // The dot row hides once the list is down to one item, for example after removing B from
        // [A, B].
        if (carouselItemsState.value.size > 1)
            Box(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = HSDimens.dp20)
            ) {
                HorizontalPagerIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    pagerState = pagerState,
                    pageCount = carouselItemsState.value.size,
                    activeColor = HomeColors.color9,
                    indicatorWidth = HSDimens.dp8,
                    indicatorHeight = HSDimens.dp8,
                    indicatorShape = CircleShape
                )
            }
    }
}

/**
 * The preview renders one card built from a bare HomeCard with a no-op removal.
 */
@Preview
@Composable
fun CarouselBannerCardPreview() {
    CarouselBannerCard(
        homeCard = HomeCard(_displayCondition = DisplayCondition("", 21L)), onRemove = {}
    )
}
