/*
 * Shows a full-screen report of files that failed to back up: a back control, a title, two error
 * messages and a scrolling list with one cell per failed file. All of the text and the file list
 * come from a BackupViewModel resolved through Koin. The failed-file list is collected as Compose
 * state, so the list recomposes whenever the view model emits a new one. Leaving the screen is
 * left to the caller through the onBackButton callback.
 */
package com.brateria.homeui.ui.components.backupScreen.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.brateria.homeui.ui.components.backup.viewmodel.BackupViewModel
import com.brateria.homeui.ui.theme.HSDimens
import com.brateria.homeui.util.noRippleClickable

import org.koin.androidx.compose.koinViewModel

import unnamed.AppTypography
import unnamed.LogUtils
import unnamed.HomeColors

/**
 * onBackButton is called only when the first text in the header row is tapped, and the caller
 * decides where to go next.
 */
@Composable
fun BackupUnsuccessfulScreen(onBackButton:()->Unit) {

    // koinViewModel keeps the same view model instance across recompositions instead of creating a
    // new one each time.
    val viewModel = koinViewModel<BackupViewModel>()

    // collectAsState without an initial value means getFailedFiles returns a StateFlow, so its
    // current list is shown from the first frame.
    val errorFileList by viewModel.getFailedFiles().collectAsState()
    // This debug log runs on every recomposition, not only when the list changes.
    LogUtils.debug("CHECKSIZE","size: ${errorFileList.size}")

    Box(modifier = Modifier
        .background(HomeColors.color34)
        .fillMaxSize()) {
        Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.spacedBy(
            HSDimens.dp0, Alignment.Top)) {
            Row(modifier = Modifier
                .fillMaxWidth()
                .background(HomeColors.color34),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically) {
                // This text is the back control, and noRippleClickable makes it react to taps
                // without a ripple effect.
                Text(
                    text = "¬",
                    color = HomeColors.color7,
                    style = AppTypography.subtitle,
                    textAlign = TextAlign.Center, modifier = Modifier
                        .padding(all = HSDimens.dp24)
                        .noRippleClickable { onBackButton() }
                )
                // The title, like the two error messages below it, is read from the view model
                // each time this composable recomposes.
                Text(text = viewModel.getTitle(),
                    color = HomeColors.color2,
                    fontWeight = FontWeight(500),
                    fontSize = HSDimens.sp16,
                    style = AppTypography.headlineSmall,
                    modifier = Modifier.padding(vertical = HSDimens.dp16)
                )

            }
            Text(text = viewModel.errMssg1,
                color = HomeColors.color7,
                style = AppTypography.bodyLarge,
                modifier = Modifier.padding(vertical = HSDimens.dp16, horizontal = HSDimens.dp24)
            )
            Text(text = viewModel.errMssg2,
                color = HomeColors.color7,
                style = AppTypography.bodyLarge,
                modifier = Modifier.padding(vertical = HSDimens.dp24, horizontal = HSDimens.dp24)
            )

            LazyColumn(
                modifier = Modifier.padding(horizontal = HSDimens.dp24),
                contentPadding = PaddingValues(vertical = HSDimens.dp24),
                verticalArrangement = Arrangement.spacedBy(HSDimens.dp8)
            ) {
                // Failed files with a null contentUri produce no cell.
                itemsIndexed(errorFileList) { index, item ->
                    item.contentUri?.let {

                        // Every cell is given the same unSuccessError value, together with its own
                        // content URI.
                        FailedFileCell(
                            it,
                            viewModel.unSuccessError
                        )
                    }
                }

            }

        }
    }
}
