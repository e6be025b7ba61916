/*
 * Shows a "For You" section: a header row above a horizontal carousel of recently accessed files.
 * The public card gets its file list and its text from a Koin-provided ForYouViewModel, which it
 * shares with every cell it renders. A second Koin view model reports lifecycle changes, and these
 * trigger a refresh when the screen resumes. Each carousel cell is drawn by the private image
 * cell. The cell shows either a coloured extension tile or a cached thumbnail, with the file name
 * underneath. Taps go through the view model before they reach the caller's callback.
 */
package com.brateria.homeui.ui.components.foryou

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.brateria.homeui.data.homeScreenData.HomeCard
import com.brateria.homeui.ui.components.common.CachedImageWithOverlay
import com.brateria.homeui.ui.components.common.LoadingContent
import com.brateria.homeui.ui.theme.HSDimens
import com.brateria.homeui.util.Util
import org.koin.androidx.compose.koinViewModel
import unnamed.CloseIcon
import unnamed.RecentFileModel
import unnamed.LifecycleStateHolder
import unnamed.LifecycleStateHolder.LifecycleState
import unnamed.Logger2
import unnamed.AppTypography
import unnamed.HomeColors
import unnamed.HomeShapeTokens
import unnamed.FontIds2

/**
 * Renders nothing at all while the collected list is empty, so the header and the remove icon
 * appear only once the view model has emitted at least one file.
 */
@Composable
fun ForYouCard(
    homeCard: HomeCard,
    onRemove: () -> Unit,
    onHeaderClick: () -> Unit,
    modifier: Modifier = Modifier,
    showViewAll: Boolean = false,
    onFileTap: () -> Unit = {}
) {

    val configuration = LocalConfiguration.current

    // Screen width in dp, used to derive the side insets below.
    val width = configuration.screenWidthDp

    // The same view model instance is handed to each cell, so headings, icon lookups and tap
    // handling all come from one place.
    val viewModel:ForYouViewModel = koinViewModel()

    val forYouCardItems  by viewModel.recentAccessedFilesUiEventFlow.collectAsState()

    val lifeCyclesViewModel = koinViewModel<LifecycleStateHolder>()

    val lifecycleState by lifeCyclesViewModel.state.collectAsState()

    // Keyed on the lifecycle state, so the effect restarts on every transition. Only a transition
    // into ON_RESUME asks the view model to refresh; other states just log.
    LaunchedEffect(lifecycleState) {
        Logger2.debug("ONResumed", "BackUp LaunchedEffect")
        if (lifecycleState == LifecycleState.ON_RESUME) {
            viewModel.callOnResume()
        }
    }


    if (forYouCardItems.isNotEmpty()) {

            // The caller's modifier goes on this outer column only; the inner rows build their own
            // modifiers.
            Column(
                modifier = modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                /// header
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = (width * 0.066f).dp,
                            end = (width * 0.066f).dp, bottom = HSDimens.dp8
                        ),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Takes weight 1f so the heading uses whatever width is left. This keeps the
                    // view-all control and the close icon at the end of the row.
                    Text(
                        text = viewModel.forYouHeading,
                        modifier = Modifier
                            .weight(1f),
                        style = AppTypography.headlineLarge.copy(
                            color = HomeColors.headerColor(),
                            textAlign = TextAlign.Start
                        ),
                    )

                    // The view-all control is optional. It reports taps through onHeaderClick, not
                    // through the view model.
                    if (showViewAll) {
                        Row(
                            modifier = Modifier
                                .padding(horizontal = HSDimens.dp16)
                                .clickable { onHeaderClick() },
                            horizontalArrangement = Arrangement.spacedBy(HSDimens.dp4, Alignment.Start),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = viewModel.viewAllText,
                                modifier = Modifier.padding(HSDimens.dp4),
                                style = AppTypography.titleMedium.copy(color = HomeColors.color25)
                            )
                            Text(
                                modifier = Modifier.padding(end = HSDimens.dp4),
                                text = "M",
                                fontSize = HSDimens.sp10,
                                color = HomeColors.color25,
                                style = AppTypography.labelSmall
                            )
                        }
                    }
                    /// remove icon only for cards the user may remove

                    if (homeCard.userRemovable)
                        // Only rendered when the HomeCard marks itself removable. Removal is left
                        // to the caller through onRemove.
                        CloseIcon(
                            modifier = Modifier
                                .padding(HSDimens.dp2)
                                .clickable { onRemove() })
                }


                ///  Horizontal carousel of files
                LazyRow(
                    contentPadding = PaddingValues(
                        horizontal = (width * 0.066f).dp
                    ),
                    horizontalArrangement = Arrangement.spacedBy(HSDimens.dp16),
                ) {

                    /// use forYouCardItems
                    itemsIndexed(items = forYouCardItems,
                        key = { index, item ->
                            item.key ?: index
                        },
                        contentType = { _, _ ->
                            null
                        }) { index, item ->
                        ForYouImageCell(
                            item = item,
                            onFileTap = { viewModel.onItemTap(index, onFileTap) },
                            viewModel = viewModel
                        )
                    }

                }
            }
        }


}


/**
 * Draws one fixed-size carousel tile: a visual area 80 dp high on top and up to two lines of name
 * text below it.
 */
@Composable
private fun ForYouImageCell(
    item: RecentFileModel ,
    onFileTap: () -> Unit = {},
    viewModel: ForYouViewModel
) {
    // Used as the card width and as the side of the square icon or thumbnail. The card is 128 dp
    // tall, so about 48 dp remain for the name column.
    val iconHeight = 80

    // The shadow clips to the same 16 dp rounded shape used inside, so the elevation follows the
    // visible corners.
    Card(
        modifier = Modifier
            .height(128.dp)
            .width(iconHeight.dp)
            .shadow(HomeShapeTokens.cardElevation, HomeShapeTokens.roundedShape16, clip = true)
            .clickable(onClick = onFileTap)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .clip(HomeShapeTokens.roundedShape16)
                .background(HomeColors.color34),
        ){
            // Files whose type is exactly "application" get a coloured tile built from the file
            // extension instead of a remote image. All other types, including a null type, go
            // through the image path.
            if (item.type == "application") {
                // A null name becomes an empty string before extension lookup, so the Util calls
                // always receive a non-null value.
                val fileExtension = Util.fileSubtypeToFileExtension(Util.getFileExtension(item.name ?: ""))

                  Row(modifier = Modifier
                      .size(iconHeight.dp)
                      .clip(HomeShapeTokens.roundedShape16)
                      .background(Util.iconColorFromFileExtension(fileExtension)),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // The label text and the tile colour both come from the same mapped extension,
                    // which keeps them consistent.
                    Text(
                        text = Util.iconFromFileExtension(fileExtension),
                        color = HomeColors.color34,
                        style= AppTypography.labelSmall
                    )

                }

            }else{
                // The thumbnail is cached under the item's key. Loading and failure show the same
                // placeholder, so a broken image looks the same as one still loading.
                CachedImageWithOverlay(
                    url = item.url,
                    cacheKey =  item.key,
                    size = iconHeight.dp,
                    onClick = onFileTap,
                    loadingContent = {
                        LoadingContent(
                            fontSize = 16,
                            width = iconHeight.dp,
                            text =viewModel.getFileIcon(item.type?:""),
                            cornerRadius = HSDimens.dp8
                        )
                    },
                    errorContent = {
                        LoadingContent(
                            fontSize = 16,
                            width = iconHeight.dp,
                            text =viewModel.getFileIcon(item.type?:""),
                            cornerRadius = HSDimens.dp8
                        )
                    }
                )
            }


            // This second column also uses fillMaxSize. Inside the parent column it takes the
            // space left below the 80 dp visual area.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(HSDimens.dp8),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            )
            {


                // With no name, the text area stays empty, but the visual area above is still
                // drawn.
                item.name?.let { name ->

                    val first = Util.getFirstPartOfName(name)
                    // The name is split by Util into two parts that are rendered separately. The
                    // two calls below use different Util helpers with otherwise identical
                    // arguments.
                    val end = Util.getSecondPartOfName(name)

                    Util.setEndElipsis(first, 12, 16, HomeColors.textColor().toArgb(), FontIds2.jiotype_medium, 1)

                    // The second part is rendered only when the split produced something, so a
                    // name that yields an empty second part shows a single line.
                    if (end.isNotEmpty()) {
                        Util.setStartElipsis(end, 12, 16, HomeColors.textColor().toArgb(), FontIds2.jiotype_medium, 1)
                    }

                }
            }
        }

    }


}
