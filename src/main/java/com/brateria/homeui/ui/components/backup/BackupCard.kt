/*
 * Renders the home-screen backup status card from a Koin-provided BackupViewModel and hides it
 * when the current status maps to SyncStatus.None. A second Koin view model supplies the lifecycle
 * state, and each ON_RESUME asks the backup model to refresh. The collected UI state is turned
 * into icon, texts and button by getBackupStateCardData and then passed to NotificationCard.
 */
package com.brateria.homeui.ui.components.backup

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import com.brateria.homeui.data.IconData
import com.brateria.homeui.ui.components.backup.viewmodel.BackupViewModel
import com.brateria.homeui.ui.components.notification.ui.NotificationCard
import com.brateria.homeui.util.StatusIconConfig
import org.koin.androidx.compose.koinViewModel
import unnamed.LifecycleStateHolder
import unnamed.LogUtils

@Preview
@Composable
fun BackupCard(
    modifier: Modifier = Modifier,
    onTap: (() -> Unit)? = null,
    source: String? = null,
    onAction: (String) -> Unit = {},
    showButton: Boolean = true
) {
    val backupViewModel: BackupViewModel = koinViewModel()

    val lifecycleHolderViewModel: LifecycleStateHolder = koinViewModel()
    val lifecycleState by lifecycleHolderViewModel.state.collectAsState()


    // Null when the composition's context is not an Activity; the view model receives it as-is.
    val activity = LocalContext.current as? Activity
    val context = LocalContext.current

    // Keyed on the lifecycle state, so the effect restarts on every state change, but only
    // ON_RESUME calls callOnResume.
    LaunchedEffect(lifecycleState) {
        LogUtils.debug("ONResumed", "BackUp LaunchedEffect")
        if (lifecycleState == LifecycleStateHolder.LifecycleState.ON_RESUME) {backupViewModel.callOnResume()
        }
    }
    val data by backupViewModel.getBackupCardDataUiStateFlow().collectAsState()

    // A status missing from statusMap gives null, which is not None, so the card is still shown.
    if (StatusIconConfig.statusMap[data.backupStatus] != StatusIconConfig.SyncStatus.None) {
        // Runs again on every recomposition, with the current onAction and source.
        val backupCardData = backupViewModel.getBackupStateCardData(data, onAction, activity, source)
        // The header appears only while InProgress and the footer only while Preparing. The
        // info-icon click handler is built during composition from the mapped status, and the
        // top-files tap opens the full view and logs a "View more" event.
        NotificationCard(
            modifier = modifier,
            icon = IconData(
                backupCardData.icon,
                backupCardData.iconColor
            ),
            title = backupCardData.subTitle,
            description = AnnotatedString(backupCardData.title),
            button = if (showButton) backupCardData.buttonData else null,
            clickEnabled = false,
            onContentClick = backupViewModel.getInfoIconOnClick(
                source,
                context,
                "User_backup_status_options",
                hashMapOf("Option" to "Backup info"),
                backupViewModel.showingInfoIcon(
                    StatusIconConfig.statusMap[data.backupStatus]
                )
            ),
            onContentLongClick = onTap,
            showHeader = (StatusIconConfig.statusMap[data.backupStatus]== StatusIconConfig.SyncStatus.InProgress),
            showFooter = StatusIconConfig.statusMap[data.backupStatus]== StatusIconConfig.SyncStatus.Preparing,
            showTopFiles = showButton,
            onTopFilesClick = {
                backupViewModel.onViewAllTap(context)
                backupViewModel.logHomeScreenEvent(
                    context,
                    "User_Home_Backup_Clicked",
                    hashMapOf("CLICKED_ON" to "View more")
                )
            }
        )

    }
}
