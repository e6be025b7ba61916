/*
 * Renders a rounded card showing how many files are left to back up, a progress bar, a description
 * and an action button, all fed by HDStickyNotificationViewModel. Counts and texts are read from
 * the view model's state objects, so Compose redraws the card when they change. The progress
 * fraction is cached with remember and rebuilt only when its keys change. A lifecycle holder from
 * Koin drives a LaunchedEffect that, on each resume, asks the view model to refresh and rereads
 * the device auto-lock setting into it.
 */
package com.brateria.homeui.ui.components.stickybackup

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
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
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
import unnamed.HomescreenBackupAction
import unnamed.JDSActionButtonAttributes
import unnamed.JDSTextAttributes
import unnamed.LifecycleStateHolder
import unnamed.ThemeSettings

@Composable
fun AutoDisableUi(viewModel: HDStickyNotificationViewModel,onClick: () -> Unit = {},) {
    val filesCountProgressText = viewModel.stringProvider.getString("auto_lock_screen_files_count")
    val totalAvailableFiles = viewModel.totalAvailableFiles.floatValue
    val totalUploadedFiles = viewModel.totalUploadedFiles.floatValue

    // The keys are the remaining-plus-available sum, the uploaded count and the backup status, so
    // a change in any of them recomputes the starting fraction.
    val progressCompletionPercentage = remember(
        viewModel.totalRemainingFiles.value + totalAvailableFiles,
        totalUploadedFiles, viewModel.backupStatus.value
    ) {
        val totalItems = totalAvailableFiles + totalUploadedFiles
        // The fraction is uploaded over available plus uploaded: 10 uploaded and 30 available
        // gives 10 / 40 = 0.25. A zero total yields 0f instead of dividing by zero. Because the
        // check uses toInt, a total below 1, such as 0.5, also yields 0f.
        val startProgress = if (totalItems.toInt() != 0) totalUploadedFiles / totalItems else 0f
        mutableFloatStateOf(startProgress)
    }

    val currentContext = LocalContext.current
    val currentThemePalette  =
        Util.getThemeAccordingToThemeType(ThemeSettings.themeList).getAppThemeColor(currentContext)

    // koinViewModel resolves the holder against the current ViewModelStoreOwner, so it follows
    // that owner's lifetime rather than this composable's.
    val lifecycleStateHolder: LifecycleStateHolder = koinViewModel()

    val lifecycleState by lifecycleStateHolder.state.collectAsState()

    // Refresh the backup state and the device auto-lock flag whenever the screen resumes
    LaunchedEffect(key1 = lifecycleState) {
        // The effect restarts on every lifecycle change but acts only on ON_RESUME, so other
        // states leave the view model untouched.
        if (lifecycleState == LifecycleStateHolder.LifecycleState.ON_RESUME) {
            viewModel.callOnResume()
            viewModel.isDeviceAutoLockEnabled.value =
                com.vallelia.jio.jiosdk.autobackup.core.Util.isAutoLockEnabled(currentContext)
        }
    }

    JdsTheme(theme = currentThemePalette) {
        Card(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
            shape = RoundedCornerShape(16.dp),
            backgroundColor = JdsTheme.colors.primary20.color
        ) {
            val navColor = JDSTextColor.PrimaryGrey80
            Column(
                modifier = Modifier.fillMaxWidth().padding(16.dp).wrapContentHeight(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                JDSText(
                    JDSTextAttributes(
                        appearance = JDSTextAppearance.BodySBold,
                        modifier = Modifier.fillMaxWidth(),
                        color = navColor,
                        text = "${viewModel.totalRemainingFiles.value} $filesCountProgressText"
                    )
                )

                CustomJDSProgressBar(
                    modifier = Modifier.fillMaxWidth(),
                    progress = progressCompletionPercentage.floatValue,
                    indicatorColor = JdsTheme.colors.primary50.color,
                )

                // The nullable cast lets a null state through, which falls back to an empty key.
                // Any non-null state that is not a HomescreenBackupAction would throw here.
                // bannerDescription is used as a lookup key for stringProvider, not shown
                // directly.
                val subTitleText = viewModel.stringProvider.getString((viewModel.homeDashboardBackUpState.value as HomescreenBackupAction?)?.data?.bannerDescription ?: "" )
                JDSText(
                    JDSTextAttributes(
                        appearance = JDSTextAppearance.BodyXsBold,
                        modifier = Modifier.fillMaxWidth(),
                        color = navColor,
                        text = subTitleText
                    )
                )

                // stretch is set and the button is aligned to End, overriding the column's Start
                // alignment. Its label comes from bannerCta through the same cast and lookup as
                // the subtitle.
                JDSActionButton(
                    JDSActionButtonAttributes(
                        size = JDSActionButtonSize.Medium,
                        kind =  JDSActionButtonKind.Primary,
                        stretch = true,
                        modifier = Modifier.padding(top = 8.dp).align(Alignment.End),
                        label = viewModel.stringProvider.getString((viewModel.homeDashboardBackUpState.value as HomescreenBackupAction?)?.data?.bannerCta ?: ""),
                        onClick = { onClick() }
                    )
                )
            }
        }
    }
}
