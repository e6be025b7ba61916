/*
 * Renders a backup file-status screen in Compose. A header row holds a back control and a title
 * that appends the number of files still to back up. Below it sits either a completion panel, when
 * that number is zero, or a three-column lazy grid of pending log entries. FileStatusScreen gets
 * FileStatusViewModel and BackupViewModel from Koin and collects their state flows, so each
 * emission recomposes the screen. The grid asks the file-status model for the next page when one
 * particular item is composed, and each card observes its own entry's upload-status flow.
 */
package com.brateria.homeui.ui.components.backupScreen.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brateria.homeui.ui.components.backup.viewmodel.BackupViewModel
import com.brateria.homeui.ui.components.backupScreen.viewmodel.FileStatusViewModel
import com.brateria.homeui.ui.theme.HSDimens
import com.brateria.homeui.util.noRippleClickable

import org.koin.androidx.compose.koinViewModel

import unnamed.AppTypography
import unnamed.BackupLogEntry
import unnamed.HomeColors

/**
 * Stacks a large glyph, the header and the message in a column padded 16dp horizontally, each
 * centered in its own row; the rows have fixed heights of dp72, dp72 and dp112, so the message is
 * laid out within the dp112 row rather than sizing it.
 */
@Composable
private fun BackedUpComplete(header: String, message: String) {
    Column(
        modifier = Modifier.padding(horizontal = HSDimens.dp16),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(HSDimens.dp72),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "\u00ef",
                color = HomeColors.color11,
                fontSize = HSDimens.sp72,
                style = AppTypography.headlineLarge
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(HSDimens.dp72),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = header,
                style = AppTypography.headerLarge
            )
        }
        Spacer(modifier = Modifier.height(HSDimens.dp4))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(HSDimens.dp112),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier.padding(HSDimens.dp8),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = message,
                    color = HomeColors.color17,
                    textAlign = TextAlign.Center,
                    style = AppTypography.bodyLarge
                )
            }
        }
    }
}

/**
 * Entry point of the screen; onBackButton is invoked only from the glyph in the top row, and every
 * piece of displayed text comes from the two view models.
 */
@Composable
fun FileStatusScreen(onBackButton: () -> Unit) {
    val model = koinViewModel<FileStatusViewModel>()
    val backupModel = koinViewModel<BackupViewModel>()
    val list by model.fileItems.collectAsState()
    val hasMoreData by model.hasMore.collectAsState()
    // Reading .value inside composition still registers the state read, so a new backup-card state
    // recomposes the screen just like the delegated values above.
    val remainingCount = backupModel.getBackupCardDataUiStateFlow().collectAsState().value.backupRemainingCount
    var resultText = model.title
    // For example, a title "Files" with remainingCount 3 becomes "Files (3)"; with 0 the plain
    // title is shown.
    if (remainingCount > 0) {
        resultText = resultText + " ("+remainingCount+")"
    }

    Box(
        modifier = Modifier
            .background(HomeColors.color1)
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(HSDimens.dp0, Alignment.Top),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(HomeColors.color1),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Explicit color and textAlign here take precedence over the values carried by
                // AppTypography.subtitle; the whole padded area, not just the glyph, receives the
                // click.
                Text(
                    text = "\u00ac",
                    modifier = Modifier
                        .padding(HSDimens.dp24)
                        .noRippleClickable(onBackButton),
                    color = HomeColors.color37,
                    textAlign = TextAlign.End,
                    style = AppTypography.subtitle
                )
                // fontSize and FontWeight(500) passed directly override the size and weight in
                // headlineSmall.
                Text(
                    text = resultText,
                    modifier = Modifier.padding(vertical = HSDimens.dp16),
                    color = HomeColors.color17,
                    fontSize = HSDimens.sp16,
                    fontWeight = FontWeight(500),
                    style = AppTypography.headlineSmall
                )
            }
            // The choice depends only on remainingCount from BackupViewModel, not on whether list
            // is empty, so a count of zero shows the completion panel even while entries are
            // loaded.
            if (remainingCount == 0) {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    BackedUpComplete(model.header, model.completeDetailedMessage)
                }
            } else {
                showItemsInGrid(list, model, hasMoreData)
            }
        }
    }
}


/**
 * Renders the real screen with a no-op back action; its view models are still resolved through
 * koinViewModel.
 */
@Preview
@Composable
fun FileStatusScreenPreview(
) {
    FileStatusScreen(onBackButton = {})
}
/**
 * Items are addressed by position only, with no keys, and every cell reads from list by index.
 */
@Composable
private fun showItemsInGrid(
    list: List<BackupLogEntry>,
    model: FileStatusViewModel,
    hasMoreData: Boolean
) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier.padding(horizontal = HSDimens.dp16),
        contentPadding = PaddingValues(horizontal = 0.dp, vertical = HSDimens.dp8),
        verticalArrangement = Arrangement.spacedBy(HSDimens.dp8),
        horizontalArrangement = Arrangement.SpaceEvenly
    ) {
        items(list.size) { index ->
            val item = list[index]

            // Request the next page when the grid nears the end of the list.
            if (index == list.size - 5 && hasMoreData) {
                // Keyed on Unit, so the load runs once while that cell stays in composition, not
                // on every recomposition of it.
                LaunchedEffect(Unit) {
                    model.loadMoreData()
                }
            }

            // Each entry has its own status flow, so a status change recomposes just that cell.
            val status = item.uploadStatus.collectAsState().value

            // Null path and MIME values are passed as empty strings because the card takes
            // non-null text.
            PendingStatusCard(
                fileName = item.fileName,
                status = status,
                filePath = item.filePath ?: "",
                mimeType = item.mime ?: ""
            )
        }
    }
}
