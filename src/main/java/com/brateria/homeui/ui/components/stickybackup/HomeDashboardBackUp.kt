/*
 * Renders a backup status card that shows upload progress and a call-to-action button. It reads
 * file counts, banner string keys and backup status from the sticky notification view model and
 * turns the counts into a progress fraction. It also observes a lifecycle state holder from Koin:
 * on every resume it refreshes the view model and re-reads the device auto-lock setting. A click
 * on the button calls the caller's onClick lambda.
 */
package com.brateria.homeui.ui.components.stickybackup

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.galsavik.ds.compose.jdsActionButton.JDSActionButton
import com.galsavik.ds.compose.jdsActionButton.JDSActionButtonKind
import com.galsavik.ds.compose.jdsActionButton.JDSActionButtonSize
import com.galsavik.ds.compose.jdsText.JDSText
import com.galsavik.ds.compose.jdsText.JDSTextAppearance
import com.galsavik.ds.compose.jdsText.JDSTextColor
import com.galsavik.ds.compose.themes.JdsTheme
import com.brateria.homeui.ui.components.stickybackup.viewmodel.HDStickyNotificationViewModel
import com.brateria.homeui.util.Util
import com.brateria.homeui.util.getAppThemeColor
import org.koin.androidx.compose.koinViewModel
import unnamed.JDSActionButtonAttributes
import unnamed.JDSTextAttributes
import unnamed.LifecycleStateHolder
import unnamed.ThemeSettings

@Composable
fun BackUpStatusCardView(viewModel: HDStickyNotificationViewModel, onClick: () -> Unit = {}
) {
    // This text is a label resolved from a string key, and it is shown after the remaining-file
    // count.
    val filesCountProgressText =
        viewModel.stringProvider.getString("auto_lock_screen_files_count")
    // Reading these state values during composition makes the card recompose whenever the
    // remaining or uploaded count changes.
    val totalRemainingFiles = viewModel.totalRemainingFiles.value.toFloat()
    val totalUploadedFiles = viewModel.totalUploadedFiles.floatValue
    // The fraction is recomputed only when one of these keys changes. The backup status is a key
    // as well, so a status change recomputes the fraction even when the counts stay the same.
    val progressCompletionPercentage by remember(
        viewModel.totalRemainingFiles.value + totalRemainingFiles,
        totalUploadedFiles,
        viewModel.backupStatus.value
    ) {
        // calculating progress percentage
        mutableFloatStateOf(if ((totalRemainingFiles + totalUploadedFiles).toInt() != 0) {
            // For example, 30 uploaded and 10 remaining give 30 / (10 + 30) = 0.75.
            totalUploadedFiles / (totalRemainingFiles + totalUploadedFiles)
        } else {
            0f
        })

    }
    // The theme type is picked from the shared theme settings list and then turned into concrete
    // colors with the current context.
    val appTheme = Util.getThemeAccordingToThemeType(ThemeSettings.themeList)
    val theme = appTheme.getAppThemeColor(LocalContext.current)

    // Define the effect to listen for lifecycle changes
    val activity = LocalContext.current as? Activity
    val lifecycleStateHolder: LifecycleStateHolder = koinViewModel<LifecycleStateHolder>()
    val state by lifecycleStateHolder.state.collectAsState()
    // The effect restarts each time the lifecycle state changes, but it does work only for
    // ON_RESUME. The view model's resume handling runs before the auto-lock flag is refreshed.
    LaunchedEffect(state) {
        if (state == LifecycleStateHolder.LifecycleState.ON_RESUME) {
            viewModel.callOnResume()
            val isAutoLockEnabled = com.vallelia.jio.jiosdk.autobackup.core.Util.isAutoLockEnabled(activity)
            viewModel.isDeviceAutoLockEnabled.value = isAutoLockEnabled
        }
    }

    // This wrapper supplies the palette that JdsTheme.colors reads below, for the card background
    // and the progress indicator.
    JdsTheme(theme) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            shape = RoundedCornerShape(24.dp),
            backgroundColor = JdsTheme.colors.primary20.color
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .wrapContentHeight(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {

                // The banner title, description and CTA fields hold string keys, not display text,
                // and stringProvider resolves them. A missing state or data object falls back to
                // an empty key.
                JDSText(
                    JDSTextAttributes(
                        modifier = Modifier.fillMaxWidth(),
                        appearance = JDSTextAppearance.HeadingXs,
                        color = JDSTextColor.PrimaryGrey100,
                        text = viewModel.stringProvider.getString(
                            viewModel.homeDashboardBackUpState.value?.data?.bannerTitle ?: ""
                        )
                    )
                )
                JDSText(
                    JDSTextAttributes(
                        modifier = Modifier.fillMaxWidth(),
                        appearance = JDSTextAppearance.BodyXsBold,
                        color = JDSTextColor.PrimaryGrey80,
                        text = viewModel.stringProvider.getString(
                            viewModel.homeDashboardBackUpState.value?.data?.bannerDescription ?: ""
                        )
                    )
                )

                // This line shows the raw remaining count followed by the resolved label,
                // separated by a space.
                JDSText(
                    JDSTextAttributes(
                        modifier = Modifier.fillMaxWidth(),
                        appearance = JDSTextAppearance.BodySBold,
                        color = JDSTextColor.PrimaryGrey80,
                        text = "${viewModel.totalRemainingFiles.value} ${filesCountProgressText}"
                    )
                )

                // The progress value is the remembered fraction, which runs from 0 to 1.
                CustomJDSProgressBar(
                    modifier = Modifier.fillMaxWidth(),
                    progress = progressCompletionPercentage,
                    indicatorColor = JdsTheme.colors.primary50.color,
                )

                // The button is centred and stretched. Its click handler only forwards to the
                // onClick parameter, which does nothing by default.
                JDSActionButton(
                    JDSActionButtonAttributes(
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .align(Alignment.CenterHorizontally),
                        size = JDSActionButtonSize.Medium,
                        kind = JDSActionButtonKind.Primary,
                        stretch = true,
                        label = viewModel.stringProvider.getString(
                            viewModel.homeDashboardBackUpState.value?.data?.bannerCta ?: ""
                        ),
                        onClick = { onClick() }
                    )
                )
            }
        }
    }
}
