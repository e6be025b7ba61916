/*
 * Renders the home screen's suggested-boards section: a heading row, then one or more cards that
 * each show up to six board images in a two-by-three grid, a title, a description and two action
 * buttons. SuggestedBoards gets the view model from Koin, collects its board list, and hides
 * everything when the list is empty. One board is shown as a single wide card; several go into a
 * horizontal list of smaller cards. Button taps pass the board's objectKey and the caller's
 * callback to the view model's onCreate or onDismiss. The view model's isPrimary-dependent sizes
 * are passed down so the images and buttons match the card's size.
 */
package com.brateria.homeui.ui.components.suggestedboard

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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.font.FontWeight
import com.brateria.homeui.data.homeScreenData.HomeCard
import com.brateria.homeui.ui.components.common.CachedImageWithOverlay
import com.brateria.homeui.ui.components.common.ErrorContent
import com.brateria.homeui.ui.components.common.LabelledActionButton
import com.brateria.homeui.ui.components.common.LoadingContent
import com.brateria.homeui.ui.theme.HSDimens
import unnamed.AppTypography
import unnamed.HomeColors
import unnamed.HomeShapeTokens
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.style.TextAlign
import unnamed.Board
import unnamed.SuggestedBoardImageData
import unnamed.CloseIcon
import org.koin.androidx.compose.koinViewModel

/**
 * Lays out a card's two buttons side by side. Both use the same width from
 * model.buttonWidth(isPrimary), so they match each other and follow the card's size.
 * SuggestedBoard wires the first button to onCreate and the second to onDismiss.
 */
@Composable
private fun ButtonGroup(
    secondButtonText: String,
    onSecondTap: () -> Unit,
    firstButtonText: String,
    onFirstTap: () -> Unit,
    model: SuggestedBoardCardViewModel,
    isPrimary: Boolean,
    modifier: Modifier = Modifier
) {
    // The gap between the buttons is twice the grid gap, so they sit further apart than the images
    // above them.
    Row(
        modifier = modifier.fillMaxWidth().padding(top = HSDimens.dp24),
        horizontalArrangement = Arrangement.spacedBy(
            space = model.gap.times(2),
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        LabelledActionButton(
            text = firstButtonText,
            textStyle = AppTypography.subheadline,
            onClick = onFirstTap,
            modifier = Modifier
                .width(model.buttonWidth(isPrimary)),
            borderColor = HomeColors.color38,
            contentPadding = PaddingValues(HSDimens.dp16, HSDimens.dp8)
        )

        LabelledActionButton(
            text = secondButtonText,
            textStyle = AppTypography.subheadline,
            onClick = onSecondTap,
            modifier = Modifier.width(model.buttonWidth(isPrimary)),
            borderColor = HomeColors.color16,
            contentPadding = PaddingValues(HSDimens.dp16, HSDimens.dp8),
        )
    }
}

/**
 * Builds one card: the image grid on top, then the title, description and buttons. isPrimary only
 * feeds the view model's size functions for the images and buttons. The button callbacks are
 * wrapped in lambdas, so the callers' current onDismiss and onCreate run on each tap.
 */
@Composable
fun SuggestedBoard(
    model: SuggestedBoardCardViewModel,
    board: Board,
    modifier: Modifier = Modifier,
    isPrimary: Boolean = false,
    onDismiss: () -> Unit = {},
    onCreate: () -> Unit = {},
) {
    // The shadow comes before the background and clips, so the background is cut to the rounded
    // shape and the corners stay round.
    Column(
        modifier = modifier
            .shadow(HomeShapeTokens.cardElevation, HomeShapeTokens.roundedShape16, clip = true)
            .background(HomeColors.color1),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier
                .padding(model.gap),
            verticalArrangement = Arrangement.spacedBy(model.gap)
        )
        {
            SuggestedBoardGrid(board, model, isPrimary)
        }

        Column(
            modifier = Modifier
                .padding(HSDimens.dp16),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null title is shown as empty text, which keeps the row's height and the layout
            // below it unchanged.
            Text(
                text = board.title ?: "",
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTypography.subheadline.copy(
                    color = HomeColors.color8,
                    textAlign = TextAlign.Start
                )
            )
            Spacer(modifier = Modifier.height(HSDimens.dp4))
            Text(
                board.description,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTypography.labelMedium.copy(textAlign = TextAlign.Start)
            )

            ButtonGroup(
                secondButtonText = model.secondButtonText,
                onSecondTap = { onDismiss() },
                firstButtonText = model.firstButtonText,
                onFirstTap = { onCreate() },
                model = model,
                isPrimary = isPrimary
            )
        }
    }
}

/**
 * Fills a fixed two-by-three grid in row-major order: index = rowIndex * 3 + colIndex, which runs
 * from 0 to 5. With 4 images, cells 0–3 show images and cells 4 and 5 show the loading
 * placeholder, so each card keeps the same grid shape. Images after the sixth are not drawn; cell
 * 5 counts them instead.
 */
@Composable
private fun SuggestedBoardGrid(
    board: Board,
    model: SuggestedBoardCardViewModel,
    isPrimary: Boolean
) {
    // One placeholder lambda serves two uses: it fills cells that have no image, and it is the
    // loading view while an image downloads.
    val placeholder: @Composable () -> Unit = {
        LoadingContent(fontSize = 24, width = model.imageSize(isPrimary))
    }
    val images = board.images
    val count = images.size
    val imageSize = model.imageSize(isPrimary)

    repeat(2) { rowIndex ->  // Loop to create rows
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(model.gap),
            verticalAlignment = Alignment.Top
        ) {
            repeat(3) { colIndex ->  // Loop to create columns
                val index = rowIndex * 3 + colIndex
                if (index < count) {
                    SuggestedBoardGridCell(
                        index = index,
                        board = images[index],
                        count = count,
                        imageSize = imageSize,
                        placeholder = placeholder
                    )
                } else if (index <= 5) {
                    placeholder()
                }
            }
        }
    }
}

/**
 * Shows one image, cached under the image's objectKey, with the shared placeholder while it loads
 * and an error view of the same size if it fails. When the grid has more images than it can show,
 * the last cell gets a badge counting the hidden ones. Taps on the image do nothing.
 */
@Composable
private fun SuggestedBoardGridCell(
    index: Int,
    board: SuggestedBoardImageData,
    count: Int,
    imageSize: Dp,
    placeholder: @Composable () -> Unit
) {
    CachedImageWithOverlay(
        cacheKey = board.objectKey,
        url = board.imageTranscodeUrl,
        size = imageSize,
        onClick = {},
        loadingContent = placeholder,
        errorContent = {
            ErrorContent(24, size = imageSize)
        },
        overlay = {
            if (index == 5 && count > 6) {
                // A round dark badge centred on the image. It is drawn first so the count text
                // sits on top of it.
                Box(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .background(
                            HomeColors.color22,
                            shape = RoundedCornerShape(HSDimens.dp1000)
                        )
                        .clip(RoundedCornerShape(HSDimens.dp1000))
                        .padding(HSDimens.dp1)
                        .size(HSDimens.dp32)
                )
                // Counts the images not shown. For example, 9 images give "+3", because only six
                // fit in the grid.
                Text(
                    modifier = Modifier.align(Alignment.Center),
                    text = "+${count - 6}",
                    style = AppTypography.labelSmall.copy(color = HomeColors.color1)
                )
            }
        }
    )
}

/**
 * Shows several boards as a horizontal scrolling row of smaller cards. Each card's buttons pass
 * that board's objectKey to the view model together with the caller's callback.
 */
@Composable
private fun SuggestedBoardList(
    model: SuggestedBoardCardViewModel,
    boards: List<Board>,
    screenWidth: Int,
    modifier: Modifier = Modifier,
    onCreateTap: (String) -> Unit = {},
    onDismissTap: (String) -> Unit = {},
) {
    // The side padding is 6.6% of the screen width. On a 400dp screen that is 26.4dp, the same
    // inset the heading row uses, so the first card lines up with the heading.
    LazyRow(
        modifier = modifier,
        state = rememberLazyListState(),
        contentPadding = PaddingValues(horizontal = (screenWidth * 0.066f).dp),
        horizontalArrangement = Arrangement.spacedBy(HSDimens.dp16),
    ) {
        // Items are indexed by position, so each card gets its data and objectKey from
        // boards[index].
        items(boards.size) { index ->
            boards[index].let { board ->
                SuggestedBoard(
                    model,
                    board,
                    isPrimary = false,
                    onDismiss = { model.onDismiss(board.objectKey, onDismissTap) },
                    onCreate = { model.onCreate(board.objectKey, onCreateTap) }
                )
            }
        }
    }
}

/**
 * Preview that gets the view model from Koin and draws only the first board, and only when the
 * collected list is not empty.
 */
@Preview(showBackground = true)
@Composable
fun SuggestedBoardPreview(){
    val model = koinViewModel<SuggestedBoardCardViewModel>()
    val boards = model.suggestedBoardCardItemListUiStateFlow.collectAsState().value.takeIf { it.isNotEmpty() }
    boards?.let {
        SuggestedBoard(
            model = model,
            board = it[0],
            isPrimary = false,
            onDismiss = { },
            onCreate = { }
        )
    }
}

/**
 * Entry point for the section. It reads the screen width, gets the view model from Koin and
 * collects its board list. takeIf turns an empty list into null, so with no boards nothing is
 * drawn, not even the heading. onRemove is for the close icon; onCreateTap and onDismissTap are
 * passed to the view model with each board's objectKey.
 */
@Composable
fun SuggestedBoards(
    homeCard: HomeCard,
    onRemove: () -> Unit,
    modifier: Modifier = Modifier,
    onCreateTap: (String) -> Unit = {},
    onDismissTap: (String) -> Unit = {},
) {
    val screenWidth = LocalConfiguration.current.screenWidthDp
    val model = koinViewModel<SuggestedBoardCardViewModel>()
    val boards = model.suggestedBoardCardItemListUiStateFlow.collectAsState().value.takeIf { it.isNotEmpty() }
    boards?.let {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The heading row's start and end padding is 6.6% of the screen width, the same inset
            // as the board list and the single card.
            Row(
                modifier = Modifier
                    .padding(
                        start = (screenWidth * 0.066f).dp,
                        end = (screenWidth * 0.066f).dp,
                        bottom = HSDimens.dp8
                    )
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    model.suggestedBoardHeading,
                    style = AppTypography.titleBold.copy(
                        fontSize = HSDimens.sp16,
                        fontWeight = FontWeight(700)
                    )
                )
                // The close icon appears only when the home card is marked userRemovable. A tap
                // calls onRemove.
                if (homeCard.userRemovable)
                    CloseIcon(
                        Modifier
                            .clickable {
                                onRemove()
                            }
                            .padding(HSDimens.dp2)
                    )

                // info icon, drawn as a text glyph
                homeCard.infoIconUrl?.let {infoIconUrl ->
                    Text(
                        modifier = Modifier.padding(vertical = HSDimens.dp4).clickable { model.onClickIcon(infoIconUrl) },
                        text = "\u0288", color = HomeColors.color32,
                        style = AppTypography.headerLarge.copy(
                            fontSize = HSDimens.sp16
                        )
                    )
                }
            }

            // With more than one board the cards scroll sideways and use the non-primary sizes.
            // With exactly one board it is shown alone with the primary sizes.
            if (boards.size > 1) {
                //show list when multiple items present
                SuggestedBoardList(
                    model = model,
                    boards = boards,
                    screenWidth = screenWidth,
                    onDismissTap = onDismissTap,
                    onCreateTap = onCreateTap
                )
            } else {
                //show first item when single list is presented
                val firstItem = boards[0]
                // The list is never empty here because of the earlier takeIf, so boards[0] always
                // exists. The padding gives the single card the same side inset as the heading.
                SuggestedBoard(
                    model = model,
                    modifier = Modifier.padding(horizontal = (screenWidth * 0.066f).dp),
                    board = firstItem,
                    isPrimary = true,
                    onDismiss = { model.onDismiss(firstItem.objectKey, onDismissTap) },
                    onCreate = { model.onCreate(firstItem.objectKey, onCreateTap) }
                )
            }
        }
    }
}
