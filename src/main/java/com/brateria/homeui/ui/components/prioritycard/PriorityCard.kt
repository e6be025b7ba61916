/*
 * Renders the home screen's horizontally paged priority cards, each with an optional tag, a title,
 * a subtitle, a close icon and up to two action buttons. PriorityCardList asks
 * PriorityCardViewModel to filter the incoming HomeCard's items, copies the emitted list into
 * saveable local state and pages through that copy. Each page is a PriorityCard, which gets its
 * display data from the view model's getData and sends button taps back through onButtonClick
 * together with an analytics callback. Removing a card edits the local copy directly, without
 * going through the view model, and then tells the caller.
 */
package com.brateria.homeui.ui.components.prioritycard

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayout
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.brateria.homeui.data.homeScreenData.HomeCard
import com.brateria.homeui.ui.components.common.LabelledActionButton
import com.brateria.homeui.ui.theme.HSDimens
import com.brateria.homeui.util.Util.toColor
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import unnamed.AppTypography
import unnamed.CloseIcon
import unnamed.Logger
import unnamed.PreferenceStore
import unnamed.HomeShapeTokens
import unnamed.HomeColors

/**
 * Lays out up to two equally weighted buttons in one row, and a null text hides that button.
 * Colour strings go through toColor, and a null colour falls back to HomeColors.color38 for the
 * first button and HomeColors.color16 for the second.
 */
@Composable
fun ButtonGroup(
    firstButtonText: String?,
    firstButtonBackgroundColor: String?,
    firstButtonOnClick: () -> Unit,
    secondButtonText: String?,
    secondButtonBackgroundColor: String?,
    secondButtonOnClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth().padding(top = HSDimens.dp12),
        horizontalArrangement = Arrangement.spacedBy(HSDimens.dp8),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        firstButtonText?.let {
            LabelledActionButton(
                text = it,
                textStyle = AppTypography.subheadline,
                onClick = { firstButtonOnClick() },
                modifier = Modifier.weight(1f),
                containerColor = firstButtonBackgroundColor?.toColor() ?: HomeColors.color38,
                contentPadding = PaddingValues(horizontal = HSDimens.dp16, vertical = HSDimens.dp8),
            )
        }
        // With the second text null, the weighted Spacer holds the first button to half the row.
        // With only the first text null, the second button is the sole weighted child and spans
        // the full width.
        secondButtonText?.let {
            LabelledActionButton(
                text = it,
                textStyle = AppTypography.subheadline,
                onClick = { secondButtonOnClick() },
                modifier = Modifier.weight(1f),
                containerColor = secondButtonBackgroundColor?.toColor() ?: HomeColors.color16,
                contentPadding = PaddingValues(horizontal = HSDimens.dp16, vertical = HSDimens.dp8),
            )
        } ?: run { Spacer(modifier = Modifier.weight(1f)) }
    }
}

/**
 * Draws one card for homeCard. When getData returns null, the Card shell and its shadow still
 * render, but with no content.
 */
@Composable
fun PriorityCard(
    homeCard: HomeCard,
    onRemove: () -> Unit,
    modifier: Modifier = Modifier,
    logButtonClickEvent: () -> Unit = {},
) {
    val priorityCardViewModel: PriorityCardViewModel = koinViewModel()
    // getData is not remembered, so it runs again on every recomposition of this card.
    val priorityCardData = priorityCardViewModel.getData(homeCard)

    ConstraintLayout {
        // Each guideline sits 6.6% in from its edge, which leaves 1 − 2 × 0.066 = 0.868 of the
        // width between them, the same fraction passed to fillMaxWidth below.
        val startGuideline = createGuidelineFromStart(0.066f)
        val endGuideline = createGuidelineFromEnd(0.066f)
        // Only the first reference from createRefs is used.
        val (card) = createRefs()

        Card(
            // card spans the width left between the two guidelines
            modifier = modifier.fillMaxWidth(0.86800003f)
                .shadow(
                    elevation = HomeShapeTokens.spacing8,
                    shape = HomeShapeTokens.roundedShape16,
                    clip = true
                )
                .constrainAs(card) {
                    start.linkTo(startGuideline)
                    end.linkTo(endGuideline)
                },
        ) {
            if (priorityCardData != null) {
                Column(
                    modifier = Modifier.fillMaxWidth()
                        .background(priorityCardData.backgroundColor.toColor())
                        .padding(HSDimens.dp16),
                    verticalArrangement = Arrangement.Top
                ) {
                    // A non-empty tag gets its own row shared with the close icon, and the title
                    // moves beneath it. Without a tag, the title and the close icon share one row.
                    if (priorityCardData.tagText != "") {
                        Row(
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // Giving the tag weight 1f pushes the close icon to the far end of the
                            // row.
                            Tag(
                                tagText = priorityCardData.tagText,
                                backgroundColor = priorityCardData.tagBackgroundColor,
                                modifier = Modifier.weight(1f)
                            )
                            if (priorityCardData.isRemovable) {
                                CloseIcon(
                                    Modifier.padding(
                                        horizontal = HSDimens.dp8,
                                        vertical = HSDimens.dp4
                                    )
                                        .clickable {
                                            onRemove()
                                        }
                                        .padding(HSDimens.dp2)
                                )
                            }
                        }
                        priorityCardData.title?.let {
                            Text(
                                text = it,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                style = AppTypography.titleBold
                            )
                        }
                    } else {
                        Row {
                            priorityCardData.title?.let {
                                // Weight 1f lets a long title ellipsize within two lines instead
                                // of pushing the close icon out of the row.
                                Text(
                                    text = it,
                                    modifier = Modifier.weight(1f),
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 2,
                                    style = AppTypography.titleBold
                                )
                            }
                            if (priorityCardData.isRemovable) {
                                CloseIcon(
                                    Modifier.padding(
                                        horizontal = HSDimens.dp8,
                                        vertical = HSDimens.dp4
                                    )
                                        .clickable {
                                            onRemove()
                                        }
                                        .padding(HSDimens.dp2)
                                )
                            }
                        }
                    }
                    // The subtitle row has a fixed height, so one-line and two-line subtitles take
                    // the same vertical space. The spacer appears only when a subtitle exists.
                    priorityCardData.subTitle?.let {
                        Spacer(modifier = Modifier.height(HSDimens.dp8))
                        Row(
                            modifier = Modifier.height(HSDimens.dp34)
                        ) {
                            Text(
                                text = it,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                style = AppTypography.labelMedium,
                            )
                        }
                    }
                    // A tap does nothing when the matching onClick value is null. Otherwise the
                    // value and logButtonClickEvent both go to onButtonClick, so deeplink handling
                    // and logging are handled by the view model rather than here.
                    ButtonGroup(
                        firstButtonText = priorityCardData.firstButtonText,
                        firstButtonBackgroundColor = priorityCardData.firstButtonBackgroundColor,
                        firstButtonOnClick = {
                            priorityCardData.firstButtonOnClick?.let { onDeeplinkClick ->
                                priorityCardViewModel.onButtonClick(
                                    onDeeplinkClick,
                                    logButtonClickEvent
                                )
                            }
                        },
                        secondButtonText = priorityCardData.secondButtonText,
                        secondButtonBackgroundColor = priorityCardData.secondButtonBackgroundColor,
                        secondButtonOnClick = {
                            priorityCardData.secondButtonOnClick?.let { onDeeplinkClick ->
                                priorityCardViewModel.onButtonClick(
                                    onDeeplinkClick,
                                    logButtonClickEvent
                                )
                            }
                        },
                    )
                }
            }
        }
    }
}

/**
 * Shows the filtered cards as a horizontal pager and handles removing cards. Analytics events
 * report the tapped card's analyticsCode and uniqueCode.
 */
@Composable
@OptIn(ExperimentalFoundationApi::class)
fun PriorityCardList(
    homeCard: HomeCard,
    onRemove: () -> Unit,
    modifier: Modifier = Modifier,
    onAnalytics: (analyticsCode: String, uniqueCode: String) -> Unit = { _, _ -> },
) {
    val priorityCardItemsViewModel: PriorityCardViewModel = koinViewModel()
    val prefs: PreferenceStore = koinInject()
    // This holds the latest list emitted by the view model's filterCardItemsList.
    val cardItemList by priorityCardItemsViewModel.filterCardItemsList.collectAsState()
    // Seeded from the first collected value, this local copy is what the pager reads and what
    // removals edit immediately.
    val cardItems = rememberSaveable { mutableStateOf(cardItemList) }
    // A constant key runs this once per entry into composition, asking the view model to filter
    // homeCard.items. The result arrives later through filterCardItemsList.
    LaunchedEffect(key1 = true) {
        priorityCardItemsViewModel.filterHomeCard(homeCard.items)
    }
    // Each new emission replaces the local copy wholesale. Local removals therefore last only
    // until the flow next emits.
    LaunchedEffect(key1 = cardItemList) {
        cardItems.value = cardItemList.toMutableList()
    }
    // Logs the flow's list size next to the local copy's size, which differ after a local removal.
    Logger.d("OUTSIDE PriorityCardList","filterCardItemsList: ${cardItemList.size} cardItemList: ${cardItems.value.size}")
    // With no cards, nothing is drawn at all, neither the pager nor the indicator.
    if(cardItems.value.isNotEmpty()) {

        // pageCount is a lambda that reads the local state, so the pager picks up removals without
        // needing a new pager state.
        val pagerState = rememberPagerState(pageCount = {
            cardItems.value.size
        })
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top
        ) {
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.wrapContentWidth(Alignment.CenterHorizontally)
                    .wrapContentHeight(),
                verticalAlignment = Alignment.CenterVertically
            ) { page ->
                val item = cardItems.value[page]
                // `item` is captured per page so that the analytics callback reports the card that
                // was drawn.
                PriorityCard(
                    homeCard = item,
                    onRemove = {
                        prefs.putBooleanValue(cardItems.value[page].uniqueCode, false)
                        cardItems.value = cardItems.value.toMutableList().apply { removeAt(page) }
                        homeCard.items = cardItems.value
                        onRemove()
                    },
                    logButtonClickEvent = {
                        onAnalytics.invoke(item.analyticsCode, item.uniqueCode)
                    }
                )
            }
            // The dot indicator appears only when there are two or more cards, and its count
            // follows the local copy.
            if (cardItems.value.size > 1) {
                Box(modifier = Modifier.align(Alignment.CenterHorizontally)
                    .padding(top = HSDimens.dp20)
                ) {
                    HorizontalPagerIndicator(
                        pagerState = pagerState,
                        pageCount = cardItems.value.size,
                        modifier = Modifier.align(Alignment.BottomCenter),
                        activeColor = HomeColors.color23,
                        indicatorWidth = HSDimens.dp8,
                        indicatorHeight = HSDimens.dp8,
                        indicatorShape = CircleShape
                    )
                }
            }
        }
    }
}

/**
 * Draws tagText as a single ellipsized line on a rounded pill in the given colour. A null tagText
 * draws nothing, not even the bottom padding.
 */
@Composable
fun Tag(
    tagText: String?,
    backgroundColor: String,
    modifier: Modifier,
) {
    tagText?.let {
        Row(
            modifier = modifier.padding(bottom = HSDimens.dp8),
            horizontalArrangement = Arrangement.Start
        ) {
            Column(
                modifier = Modifier.background(
                    color = backgroundColor.toColor(),
                    shape = RoundedCornerShape(HSDimens.dp4)
                )
                    .padding(
                        vertical = HSDimens.dp4,
                        horizontal = HSDimens.dp8,
                    ),
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    text = tagText,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTypography.labelSmall.copy(color = HomeColors.color13)
                )
            }
        }
    }
}
