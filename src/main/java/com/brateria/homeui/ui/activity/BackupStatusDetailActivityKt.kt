/*
 * Builds a backup status screen in Jetpack Compose. ShowUI reads the last backup time, the failed
 * files, the backed-up count and the card data from a BackupViewModel as StateFlows, then lays
 * them out as a header row, time lines, a BackupCard and tappable summary rows. Localized text
 * comes from two string providers, both built from an injected StringRepository: one for the home
 * screen module and one for the file module. On first composition it asks the model to fetch the
 * last backup time using the hosting Activity, and each time a lifecycle holder reports ON_RESUME
 * it calls callOnResume. Taps go out through optional callbacks, except the back glyph, which
 * finishes the Activity.
 */
package com.brateria.homeui.ui.activity

import unnamed.StringRepository
import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.brateria.homeui.ui.components.backup.BackupCard
import com.brateria.homeui.ui.components.backup.viewmodel.BackupViewModel
import com.brateria.homeui.ui.theme.HSDimens
import com.brateria.homeui.util.noRippleClickable
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import unnamed.AppTypography
import unnamed.LifecycleStateHolder
import unnamed.SdkModule
import unnamed.HomeColors

/**
 * Preview that renders ShowUI with every default, so the BackupViewModel and the lifecycle holder
 * are resolved through Koin here as well.
 */
@Preview(showBackground = true)
@Composable
fun GreetingPreview() = ShowUI()

/**
 * Each callback is nullable and is called with ?.invoke(), so passing null makes that tap do
 * nothing. The model defaults to a Koin-provided BackupViewModel.
 */
@Composable()
internal fun ShowUI(
    modifier: Modifier = Modifier,
    onViewClick: (() -> Unit)? = null,
    onCardClick: (() -> Unit)? = null,
    onPendingClick: (() -> Unit)? = null,
    onFailedClick: (() -> Unit)? = null,
    model: BackupViewModel = koinViewModel()
) {
    val LOCAL_CONTEXT = LocalContext.current
    // The cast gives null when the composition is not hosted directly by an Activity. In that case
    // the last-backup fetch and the back glyph's finish are both skipped.
    val activity: Activity? = LOCAL_CONTEXT as? Activity

    // collectAsState subscribes to each flow and recomposes this function whenever the flow emits
    // a new value.
    val lastBackupTime by model.getLastBackupTime().collectAsState()
    val failedFiles by model.getFailedFiles().collectAsState()
    // Recomputed on each recomposition. An empty failed list hides the whole failed-files row
    // further down.
    val hasFailedFiles = failedFiles.isNotEmpty()
    val noOfFilesBackedUp by model.getFileBackedUpCount().collectAsState()
    val stringProviderFactory = koinInject<StringRepository>()
    val backupCardData by model.get_backupCardDataStateFlow().collectAsState()
    // remember without keys creates each provider once and keeps it across recompositions, instead
    // of rebuilding it on every pass.
    val stringProvider = remember {
        stringProviderFactory.createStringProvider(SdkModule.HOMESCREEN_MODULE)
    }
    val stringProviderFile = remember {
        stringProviderFactory.createStringProvider(SdkModule.FILE_MODULE)
    }
    // Keyed on Unit, so it runs once when ShowUI enters the composition and not on recomposition.
    // With no Activity, nothing is fetched and lastBackupTime shows whatever its flow already
    // holds.
    LaunchedEffect(Unit) {
        activity?.let { model.fetchLastBackupTime(it) }
    }

    val lifeCycleComposable: LifecycleStateHolder = koinViewModel()
    val lifeCycleViewModelState = lifeCycleComposable.state.collectAsState()
    // Keyed on the lifecycle value, so the effect restarts only when that value changes.
    // callOnResume therefore fires once per change into ON_RESUME; other states and repeated equal
    // values trigger nothing.
    LaunchedEffect(lifeCycleViewModelState.value) {
        if (lifeCycleViewModelState.value == LifecycleStateHolder.LifecycleState.ON_RESUME) {
            model.callOnResume()
        }
    }

    // The root Box fills the screen and paints the background behind all content.
    Box(
        modifier = modifier
            .background(HomeColors.color1)
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {

        Column(
            modifier = modifier.padding(HSDimens.dp24),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(HSDimens.dp0, Alignment.CenterVertically)
        ) {
            Row(
                horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
            ) {
                // Back glyph at the start of the header; tapping it finishes the hosting Activity,
                // if there is one.
                Text(
                    text = "¬",
                    color = HomeColors.color37,
                    textAlign = TextAlign.End,
                    style = AppTypography.subtitle,
                    modifier = modifier.noRippleClickable {
                        activity?.finish()
                    }

                )

                // Screen title, padded away from the back glyph.
                Text(
                    text = stringProvider.getString("backup_status"),
                    style = AppTypography.labelSmall.copy(
                        fontSize = HSDimens.sp18,
                        fontWeight = FontWeight.SemiBold
                    ),
                    modifier = modifier.padding(start = HSDimens.dp20)
                )

                // weight(1f, true) makes this Text take all the width left in the row, and
                // TextAlign.End pushes the glyph to the right edge. A tap anywhere in that width
                // calls onViewClick.
                Text(
                    text = "ʈ",
                    color = HomeColors.color37,
                    textAlign = TextAlign.End,
                    style = AppTypography.bodyLarge.copy(
                        fontSize = HSDimens.sp20
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f, true)
                        .noRippleClickable {
                            onViewClick?.invoke()
                        }
                )
            }

            Text(
                text = stringProvider.getString("last_auto_backup_completed"),
                style = AppTypography.titleBold.copy(
                    fontSize = HSDimens.sp14,
                    fontWeight = FontWeight.Normal
                ),
                modifier = Modifier
                    .wrapContentSize()
                    .padding(top = HSDimens.dp34)
            )
            // The value is inserted through a string template, so it shows the toString of
            // whatever the time flow holds.
            Text(
                text = "$lastBackupTime",
                style = AppTypography.bodySmallBold.copy(
                    fontSize = HSDimens.sp12
                ),
                modifier = Modifier
                    .wrapContentSize()
                    .padding(top = HSDimens.dp4)
            )

            Text(
                text = stringProvider.getString("current_backup_status"),
                style = AppTypography.titleBold.copy(
                    fontSize = HSDimens.sp16,
                    fontWeight = FontWeight.Normal
                ),
                modifier = Modifier
                    .wrapContentSize()
                    .padding(top = HSDimens.dp24)
            )
            // Current status card, shown with showButton = false and a lambda that ignores the key
            // it receives.
            BackupCard(
                modifier = modifier
                    .padding(top = HSDimens.dp16),
                onAction = { buttonTextKey -> },
                showButton = false
            )

            // The click modifier comes before the padding, so the 24-dp gap above the row is also
            // part of the tappable area that calls onCardClick.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                modifier = modifier
                    .noRippleClickable {
                        onCardClick?.invoke()
                    }
                    .padding(top = HSDimens.dp24)
            ) {
                Text(
                    text = "${stringProvider.getString("files_backed_up_backup_status")}  -  ",
                    style = AppTypography.labelSmall.copy(
                        fontSize = HSDimens.sp14,
                        fontWeight = FontWeight.SemiBold
                    ),
                    modifier = Modifier
                )

                // Count followed by the file module's plural label. For example, a count of 12
                // reads as "12 " plus that string.
                Text(
                    text = "${noOfFilesBackedUp} ${stringProviderFile.getString("folder_item_count_plural")}",
                    style = AppTypography.bodySmallBold.copy(
                        fontSize = HSDimens.sp14,
                        fontWeight = FontWeight.SemiBold
                    ),
                    modifier = modifier
                )

                // Trailing glyph, pushed to the right edge by the same weight-and-End alignment as
                // in the header.
                Text(
                    text = "M",
                    color = HomeColors.color37,
                    textAlign = TextAlign.End,
                    style = AppTypography.bodyLarge.copy(
                        fontSize = HSDimens.sp14
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f, true)
                )
            }

            // A 1-dp line with 12 dp of space above and below it separates the summary rows.
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = HSDimens.dp12,
                        bottom = HSDimens.dp12
                    )
                    .height(HSDimens.dp1),
                color = HomeColors.color20
            )


            // The pending row and its divider appear only when backupRemainingCount is above zero.
            // A count of 0 hides both, and a count of 3 shows "3 " plus the plural label.
            if (backupCardData.backupRemainingCount > 0) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = modifier
                        .noRippleClickable {
                            onPendingClick?.invoke()
                        }
                ) {
                    Text(
                        text = "${stringProvider.getString("files_pending")}  -  ",
                        style = AppTypography.labelSmall.copy(
                            fontSize = HSDimens.sp14,
                            fontWeight = FontWeight.SemiBold
                        ),
                        modifier = Modifier
                    )

                    Text(
                        text = "${backupCardData.backupRemainingCount} ${
                            stringProviderFile.getString(
                                "folder_item_count_plural"
                            )
                        }",
                        style = AppTypography.bodySmallBold.copy(
                            fontSize = HSDimens.sp14,
                            fontWeight = FontWeight.SemiBold
                        ),
                        modifier = modifier
                    )
                    Text(
                        text = "M",
                        style = AppTypography.bodyLarge.copy(
                            fontSize = HSDimens.sp14
                        ),
                        color = HomeColors.color37,
                        textAlign = TextAlign.End,
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f, true)
                    )
                }
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = HSDimens.dp12,
                            bottom = HSDimens.dp12
                        )
                        .height(HSDimens.dp1),
                    color = HomeColors.color20
                )
            }

            // Shown only when the failed list is non-empty. A tap anywhere on the row calls
            // onFailedClick.
            if (hasFailedFiles) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = modifier
                        .noRippleClickable {
                            onFailedClick?.invoke()
                        }
                ) {
                    Text(
                        text = "\u0521",
                        style = AppTypography.bodyLarge.copy(
                            fontSize = HSDimens.sp14
                        ),
                        color = HomeColors.color37,
                        textAlign = TextAlign.End
                    )

                    Text(
                        text = stringProvider.getString("some_files_couldnot_backed_up"),
                        style = AppTypography.bodySmallBold.copy(
                            fontSize = HSDimens.sp12,
                            fontWeight = FontWeight.SemiBold
                        ),
                        modifier = modifier
                            .padding(start = HSDimens.dp8)
                    )

                    // weight(1f) gives this Box the width left after the glyph and message, and
                    // CenterEnd places the view link at the right edge.
                    Box(
                        modifier = Modifier
                            .padding(start = HSDimens.dp8)
                            .weight(1f),
                        contentAlignment = Alignment.CenterEnd
                    ) {

                        Text(
                            text = stringProvider.getString("view"),
                            textAlign = TextAlign.End,
                            style = AppTypography.bodySmallBold.copy(
                                fontSize = HSDimens.sp12,
                                fontWeight = FontWeight.SemiBold
                            ),
                            modifier = Modifier
                                .padding(start = HSDimens.dp8)
                                // Underline drawn just above the bottom edge
                                .drawBehind {
                                    // Both sizes are converted to pixels with the current density.
                                    // y is one sp1 above the bottom edge: if the text is 40 px
                                    // tall and sp1 converts to 3 px, y is 37 px.
                                    val strokeWidth = HSDimens.dp1.toPx()
                                    val y = size.height - HSDimens.sp1.toPx()

                                    // Draws a horizontal line across the full width of the link
                                    // text at height y, so it reads as an underline.
                                    drawLine(
                                        color = HomeColors.color3,
                                        start = Offset(x = 0f, y = y),
                                        end = Offset(x = size.width, y = y),
                                        strokeWidth = strokeWidth
                                    )
                                }
                        )
                    }
                }
            }

        }
    }
}
