package com.meldalia.cloud.tej.onboarding.components

import android.app.Activity
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import androidx.navigation.NavHostController
import com.galsavik.ds.compose.jdsButton.JDSButton
import com.galsavik.ds.compose.jdsButton.JDSButtonKind
import com.galsavik.ds.compose.jdsButton.JDSButtonSize
import com.galsavik.ds.compose.jdsButton.JDSButtonState
import com.galsavik.ds.compose.themes.JdsTheme
import com.brateria.homeui.ui.theme.OBDimens
import com.meldalia.cloud.tej.jdscomponent.text.JioText
import com.meldalia.cloud.tej.onboarding.ui.components.FileHeader
import com.meldalia.cloud.tej.onboarding.viewmodel.PermissionGetStartedVM
import unnamed.BackupDataType
import unnamed.BooleanStateHolder
import unnamed.JDSButtonAttributes
import unnamed.Routes
import androidx.compose.ui.text.style.TextAlign
import unnamed.LocaleFontProvider

/**
 * First-run setup screen after sign-in: the photo and video backup choice. With backup on and the
 * all-files permission missing it goes on to [AllowPermissionScreen]; otherwise it completes the
 * setup through the view model. A refusal on that screen brings the user back here with
 * [PermissionPopup] shown.
 */
@RequiresApi(Build.VERSION_CODES.M)
@Composable
fun PermissionGetStarted(
    navController: NavHostController,
    modifier: Modifier = Modifier,
    viewModel: PermissionGetStartedVM,
    stateHolder: BooleanStateHolder? = null
) {
    val activity = LocalContext.current as? Activity
    val isWithBackup by viewModel.isWithBackup.collectAsState()
    val buttonText by viewModel.buttonText.collectAsState()
    val permissionNotGiven by viewModel.permissionNotGiven.collectAsState()

    LaunchedEffect(Unit) {
        viewModel.onViewCreated()
        stateHolder?.getVisibleState()?.value = true
        stateHolder?.getExpandedState()?.value = true
    }

    Column(
        modifier = modifier
            .background(JdsTheme.colors.materialBackground)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        FileHeader(viewModel.header, { activity?.finish() })
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(OBDimens.dp24),
            verticalArrangement = Arrangement.spacedBy(OBDimens.dp16)
        ) {
            JioText(
                text = viewModel.title,
                style = LocaleFontProvider.font.headingS.textStyle,
                color = JdsTheme.colors.primaryGrey100.color,
                textAlign = TextAlign.Center
            )
            JioText(
                text = viewModel.memories_safe_message,
                style = LocaleFontProvider.font.bodyM.textStyle,
                color = JdsTheme.colors.primaryGrey80.color,
                textAlign = TextAlign.Center
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                JioText(
                    modifier = Modifier.weight(1f),
                    text = viewModel.backup_photo_video,
                    style = LocaleFontProvider.font.bodyM.textStyle,
                    color = JdsTheme.colors.primaryGrey100.color
                )
                Switch(checked = isWithBackup, onCheckedChange = { viewModel.onToggleChange() })
            }
            if (!isWithBackup) {
                JioText(
                    text = viewModel.invalidBackupMessage,
                    style = LocaleFontProvider.font.bodyM.textStyle,
                    color = JdsTheme.colors.primaryGrey80.color
                )
            }
        }
        Spacer(modifier = Modifier.weight(1f))
        JDSButton(
            JDSButtonAttributes(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(OBDimens.dp24),
                size = JDSButtonSize.Large,
                kind = JDSButtonKind.Primary,
                state = JDSButtonState.Normal,
                label = buttonText,
                onClick = {
                    listOf(BackupDataType.PHOTOS, BackupDataType.VIDEOS).forEach {
                        viewModel.modifyBackupOption(it, selected = isWithBackup, deSelected = !isWithBackup)
                    }
                    viewModel.saveSettingsData()
                    if (activity != null) {
                        if (!isWithBackup || viewModel.hasManageExternalStoragePermission(activity)) {
                            viewModel.completeFRSFlow(activity)
                        } else {
                            navController.navigate(Routes.AllowPermission.route)
                        }
                    }
                }
            ))
    }

    if (permissionNotGiven) {
        Dialog(onDismissRequest = { viewModel.setPermissionNotGiven(false) }) {
            PermissionPopup(
                onDismissRequestClick = { viewModel.setPermissionNotGiven(false) },
                onGivePermissionClick = {
                    viewModel.setPermissionNotGiven(false)
                    navController.navigate(Routes.AllowPermission.route)
                }
            )
        }
    }
}
