/*
 * Draws a fixed-size card of recent files of one type, with a header, a preview area, a footer
 * section and an action button. The header shows the type name from the view model and, when
 * isCross is set, a clickable "N" text that calls onClose. The preview is either a grid of three
 * items per row or a list of one item per row, chosen by getFileClassified, and every item is
 * looked up by an absolute index through returnFileObject. checkEligiblityForNegative on the file
 * list decides whether the footer shows a centred message or one more preview row, and the button
 * text and tap action depend on the same flag.
 */
package com.brateria.homeui.ui.components.recentScreen.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.brateria.homeui.ui.components.common.LabelledActionButton
import com.brateria.homeui.ui.components.recentScreen.viewmodel.RecentViewModel
import com.brateria.homeui.ui.theme.HSDimens
import com.brateria.homeui.util.StatusIconConfig
import com.brateria.homeui.util.Util

import unnamed.AppTypography
import unnamed.FileUiModel
import unnamed.RecentScreenPhotosVideosIcon
import unnamed.HomeShapeTokens
import unnamed.HomeColors

/**
 * Lays out noOfRows items in a single column, one per row; row k shows the item at index
 * startingIndex + k, so startingIndex 5 with one row shows only index 5.
 */
@Composable
fun AudioDocsArrangement(viewModel: RecentViewModel, fileModelList: FileUiModel, startingIndex: Int, noOfRows: Int) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        for (k in 0 until noOfRows) {
            Row(
                modifier = Modifier.padding(top = 4.dp * StatusIconConfig.iconScale),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The result can be null because it is only used through ?. below; a null file
                // still produces an icon slot, tinted with the fallback color.
                val file = viewModel.returnFileObject(fileModelList, startingIndex + k)
                // The tint is taken from the file name: the extension is read from the name, then
                // passed to fileSubtypeToFileExtension, and that result picks the color; a null
                // name is treated as an empty string rather than skipping the lookup.
                val iconTint = file?.let {
                    Util.iconColorFromFileExtension(Util.fileSubtypeToFileExtension(Util.getFileExtension(it.name ?: "")))
                } ?: HomeColors.color9

                // The absolute index is passed along with the file, so the icon sees the same
                // position that was used for the lookup.
                RecentScreenAudioDocsIcon(file, startingIndex + k, viewModel, fileModelList.type, iconTint)
            }
        }
    }
}

/**
 * Emits its rows straight into the caller's layout instead of wrapping them in its own Column, so
 * the caller decides how several rows stack.
 */
@Composable
fun ImageVideoArrangement(viewModel: RecentViewModel, fileModelList: FileUiModel, startingIndex: Int, noOfRows: Int) {
    for (k in 0 until noOfRows) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp * StatusIconConfig.iconScale),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Each row holds exactly three slots at index startingIndex + k * 3 + j; for example
            // startingIndex 0, row k = 1, slot j = 2 gives index 5, and startingIndex 6 with one
            // row covers indices 6 to 8.
            for (j in 0 until 3) {
                RecentScreenPhotosVideosIcon(
                    viewModel.returnFileObject(fileModelList, startingIndex + (k * 3) + j),
                    startingIndex + (k * 3) + j,
                    viewModel,
                    fileModelList.type
                )
            }
        }
    }
}

@Composable
fun RecentScreenItemCard(
    viewModel: RecentViewModel,
    fileModelList: FileUiModel,
    isCross: Boolean,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
    logButtonClick: (String)->Unit = {}
) {

    // Fixed width of the footer message row, scaled by iconScale in the same way as the card width
    // below.
    val rowWidth = 232.dp * StatusIconConfig.iconScale

    // clip = true in the shadow clips the card content to the 24 dp rounded shape as well as
    // drawing the shadow.
    Card(
        modifier = modifier
            .width(263.dp * StatusIconConfig.iconScale)
            .wrapContentHeight()
            .shadow(
                elevation = HomeShapeTokens.spacing8,
                shape = RoundedCornerShape(HSDimens.dp24),
                clip = true
            )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(HomeColors.color1)
                .padding(HSDimens.dp16),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                Text(
                    text = viewModel.getFileTypeName(fileModelList.type),
                    modifier = Modifier
                        .padding(bottom = HSDimens.dp8),
                    color = HomeColors.color8,
                    fontWeight = FontWeight.Black,
                    lineHeight = HSDimens.sp20,
                    style = AppTypography.subheadline
                )

                // The weighted spacer takes the free width so the close text sits at the end of
                // the header row.
                Spacer(modifier = Modifier.weight(1f))
                if (isCross) {
                    // The padding after clickable lies inside the click area, so the tap target is
                    // the text plus 2 dp on each side, while the start and end padding before it
                    // are not clickable.
                    Text(
                        text = "N",
                        modifier = Modifier
                            .padding(start = HSDimens.dp20, end = HSDimens.dp8)
                            .clickable(
                                onClick = { onClose() }
                            )
                            .padding(HSDimens.dp2),
                        color = HomeColors.color6,
                        style = AppTypography.caption
                    )
                }
            }

            // The grid takes two rows of three (indices 0 to 5); the list takes five rows (indices
            // 0 to 4). The footer below continues from these counts.
            if (viewModel.getFileClassified(fileModelList.type)) {
                ImageVideoArrangement(viewModel, fileModelList, 0, 2)
            } else {
                AudioDocsArrangement(viewModel, fileModelList, 0, 5)
            }

            // Computed once and reused for the footer, the button label and the button action, so
            // all three always agree.
            val negativeScreen = viewModel.checkEligiblityForNegative(fileModelList.files)

            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                if (negativeScreen) {

                    Row(
                        modifier = Modifier
                            .padding(top = HSDimens.dp8, bottom = HSDimens.dp16)
                            .height(viewModel.getBoxWidth(fileModelList.type))
                            .width(rowWidth),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        Text(
                            text = viewModel.textDisplayedOnNegativeScreen(fileModelList.type),
                            fontSize = HSDimens.sp14,
                            lineHeight = HSDimens.sp20,
                            style = AppTypography.bodySmallBold.copy(textAlign = TextAlign.Center)
                        )

                    }

                } else {

                    // Without the message, the footer adds one more preview row that continues the
                    // indices: 6 to 8 for the grid, 5 for the list.
                    if (viewModel.getFileClassified(fileModelList.type)) {

                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = HSDimens.dp16),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top
                        ) {
                            ImageVideoArrangement(viewModel, fileModelList, 6, 1)
                        }
                    } else {

                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = HSDimens.dp16),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            AudioDocsArrangement(viewModel, fileModelList, 5, 1)
                        }
                    }
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {

                // onButtonTap returns a function rather than acting itself; it is built and
                // invoked only when the button is clicked, using the negativeScreen value from
                // this composition.
                LabelledActionButton(
                    viewModel.labelledActionButtonText(negativeScreen),
                    AppTypography.subheadline,
                    onClick = {
                    viewModel.onButtonTap(negativeScreen, fileModelList.type, logButtonClick).invoke()
                })
            }
        }
    }
}
