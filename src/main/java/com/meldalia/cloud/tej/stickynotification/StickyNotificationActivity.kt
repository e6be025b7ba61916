/*
 * Shows a full-screen backup and device status screen with a bottom sheet for setting a reminder,
 * an info dialog and a success toast. It also switches the window's keep-screen-on flag as the
 * lifecycle moves and as the shown notification type changes. Pressing close either finishes the
 * activity or sets showReminder. A LaunchedEffect turns showReminder into showing or hiding the
 * sheet, and a second LaunchedEffect copies the sheet's visibility back. The view model is
 * assigned during composition and read again in onPause and onResume. Every exit through the UI
 * marks the sticky notification as closed by the user.
 */
package com.meldalia.cloud.tej.stickynotification

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import com.galsavik.ds.compose.themes.JdsTheme
import com.brateria.homeui.ui.components.backup.viewmodel.BackupViewModel
import com.meldalia.cloud.tej.amiko.activity.AppSettingActivity
import com.meldalia.cloud.tej.compose.extentions.getAppThemeColor
import com.meldalia.cloud.tej.compose.extentions.getThemeAccordingToThemeType
import com.meldalia.cloud.tej.fullscreenDeviceStatus.FullscreenDeviceStatusView
import com.meldalia.cloud.tej.fullscreenDeviceStatus.InfoDialogPopupView
import com.meldalia.cloud.tej.fullscreenDeviceStatus.SetReminderDialogPopupView
import com.meldalia.cloud.tej.jdscomponent.toastNotification.CustomJDSToastNotification
import com.meldalia.cloud.tej.jdscomponent.toastNotification.DurationState
import com.meldalia.cloud.tej.jdscomponent.toastNotification.NotificationSemanticState
import com.meldalia.cloud.tej.stickynotification.viewmodel.StickyNotificationViewModel
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.autobackup.core.Util
import org.koin.androidx.compose.koinViewModel
import unnamed.DrawableResourceIds
import unnamed.NotificationType
import unnamed.ComposeThemeState

class StickyNotificationActivity : ComponentActivity() {

    /**
     * Only assigned when the composition first runs, not directly in onCreate, so onPause and
     * onResume check isInitialized before using it.
     */
    private lateinit var stickyNotificationViewModel: StickyNotificationViewModel

    @OptIn(ExperimentalMaterialApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The screen stays on from the start; onResume, onStop and the clearScreenOn callback
        // change this later.
        setKeepScreenFlag()
        // Removes the dimming of whatever lies behind this window.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        // Resets the closed-by-user mark to false each time the activity is created; each UI path
        // that calls finish sets it back to true.
        Util.stickyNotificationClosedByUser(this, false)
        JioAnalyticUtil.logScreenViewed(this, "Heavy data backup screen", null)

        setContent {
            val backupViewModel =
                koinViewModel<BackupViewModel>()
            val activity = LocalContext.current as? Activity
            val context = LocalContext.current
            val currentThemeType = getThemeAccordingToThemeType(ComposeThemeState.themeNames)
            val appThemeColors = remember {
                currentThemeType.getAppThemeColor(context)
            }

            val openDialogPopup = remember { mutableStateOf(false) }
            // Assigned again on every recomposition, but koinViewModel returns the same
            // activity-scoped instance, so the field keeps pointing at one view model.
            stickyNotificationViewModel = koinViewModel<StickyNotificationViewModel>()
            // Read during composition, so the close handler below compares against the value from
            // the latest composition.
            val totalRemainingFiles = stickyNotificationViewModel.totalRemainingFiles.value
            val showReminder = remember {
                mutableStateOf(false)
            }
            val dialogVisibility = remember { mutableStateOf(false) }
            val sheetState =
                rememberModalBottomSheetState(
                    initialValue = ModalBottomSheetValue.Hidden,
                    skipHalfExpanded = false
                )

            val reminderScreenShow = remember {
                mutableStateOf(false)
            }

            // Remembered, so the string is looked up only once, on the first composition.
            val toastMessage = remember { stickyNotificationViewModel.stringProvider.getString("reminder_set_successfully") }

            // A new showReminder value restarts this effect and cancels any show or hide animation
            // still running.
            LaunchedEffect(showReminder.value) {
                if (showReminder.value) sheetState.show()
                else sheetState.hide()

            }

            // Re-runs whenever sheetState.isVisible changes and mirrors it into showReminder.
            // reminderScreenShow can only be turned off here, never on.
            LaunchedEffect(sheetState.isVisible) {
                showReminder.value = sheetState.isVisible
                if (reminderScreenShow.value) reminderScreenShow.value = sheetState.isVisible
            }

            JdsTheme(
                theme = appThemeColors
            ) {
                // The area outside the sheet is covered with white at 40% opacity.
                val scrimColor = JdsTheme.colors.white.color.copy(alpha = 0.4f)
                ModalBottomSheetLayout(
                    sheetContent = {

                        val stringProvider =
                            stickyNotificationViewModel.stringProvider
                        SetReminderDialogPopupView(
                            stickyNotificationViewModel,
                            sheetState,
                            {
                                // The reminder sheet's exit callback lets the screen turn off,
                                // closes the activity and records that the user closed it, like a
                                // direct close.
                                clearKeepScreenFlag()
                                finish()
                                Util.stickyNotificationClosedByUser(context, true)
                            }, stringProvider, reminderScreenShow
                        )
                    },
                    sheetState = sheetState,
                    sheetShape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
                    scrimColor = scrimColor
                ) {
                    // The clearScreenOn callback stores the reported type in the view model, where
                    // onResume later reads it; STORAGE_FULL and COMPLETE also finish the activity.
                    FullscreenDeviceStatusView(
                        showStatus = showReminder.value,
                        onCloseClicked = {
                            if (it == 1f || totalRemainingFiles <= Util.getStickyNotificationBackupCount() || Util.isReminderSet(
                                    context
                                )
                            ) {
                                // Reached when the callback value equals 1f, when remaining files
                                // are at most the stored backup count (for example 40 remaining
                                // against a count of 50), or when a reminder is already set. With
                                // 120 remaining, a count of 50, no reminder and a value other than
                                // 1f, the else branch runs instead.
                                clearKeepScreenFlag()
                                finish()
                                Util.stickyNotificationClosedByUser(context, true)

                            } else {
                                // Raising this flag makes the first LaunchedEffect show the
                                // reminder sheet, and the activity stays open.
                                showReminder.value = true
                            }

                            context?.let {
                                // Logged on every close press, whether the activity finishes or
                                // the sheet opens.
                                backupViewModel.logHomeScreenEvent(
                                    it, "User_HBS_action_taken", hashMapOf(
                                        Pair(
                                            "OPTION",
                                            "close_button"
                                        )
                                    )
                                )
                            }
                        },
                        stickyNotificationViewModel = stickyNotificationViewModel,
                        onCtaClick = {
                            openDialogPopup.value = true
                            context?.let {
                                // Logged each time the call-to-action opens the info dialog; the
                                // same open flag also sets autoPlayEnabled on the status view.
                                backupViewModel.logHomeScreenEvent(
                                    it, "User_HBS_action_taken", hashMapOf(
                                        Pair(
                                            "OPTION",
                                            "auto_lock_screen_know_more"
                                        )
                                    )
                                )
                            }
                        },
                        clearScreenOn = {
                            stickyNotificationViewModel.currentNotificationType.value = it
                            clearKeepScreenFlag()
                            if (it == NotificationType.STORAGE_FULL || it == NotificationType.COMPLETE)
                                finish()
                        },
                        keepScreenOn = {
                            setKeepScreenFlag()
                        },
                        autoPlayEnabled = openDialogPopup.value
                    )

                    // While showToast is true, a grey layer covers the whole layout and the toast
                    // sits at its bottom centre.
                    if (stickyNotificationViewModel.showToast.value) {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(JdsTheme.colors.primaryGrey80.color),
                            contentAlignment = Alignment.Center
                        ) {
                            Column(
                                modifier = Modifier
                                    .padding(horizontal = 24.dp)
                                    .padding(bottom = 24.dp)
                                    .align(Alignment.BottomCenter)
                                    .clip(RoundedCornerShape(24.dp)),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // Uses the success message that was remembered once on the first
                                // composition.
                                CustomJDSToastNotification(
                                    Modifier,
                                    message = toastMessage,
                                    notificationState = NotificationSemanticState.SUCCESS,
                                    drawableRes = DrawableResourceIds.ic_jds_success,
                                    durationState = DurationState.Short
                                )
                            }
                        }
                    }
                    // While the info dialog is open, a white layer at 40% alpha covers the layout
                    // behind it.
                    if (openDialogPopup.value)
                        Box(modifier = Modifier.alpha(0.4f)
                            .fillMaxSize()
                            .background(
                                color = JdsTheme.colors.white.color
                            ))
                    if (openDialogPopup.value) {
                        // Tapping outside does not close the dialog; only the dismiss request or
                        // the two buttons in InfoDialogPopupView set the flag back to false.
                        Dialog(
                            onDismissRequest = { openDialogPopup.value = false },
                            properties = DialogProperties(
                                dismissOnClickOutside = false
                            )
                        ) {
                            // The overlay box above provides the dimming, not the dialog window
                            (LocalView.current.parent as DialogWindowProvider).window.setDimAmount(0f)

                            // The first callback only closes the dialog. The second opens
                            // AppSettingActivity and then closes the dialog, leaving this activity
                            // running underneath.
                            InfoDialogPopupView(
                                {
                                    openDialogPopup.value = false
                                }, {
                                    val intent = Intent(context, AppSettingActivity::class.java)
                                    startActivity(intent)
                                    openDialogPopup.value = false
                                }, stickyNotificationViewModel.stringProvider
                            )
                        }
                    }
                }
                // Runs on each composition of the themed content and sets the status bar to the
                // theme's darkest grey.
                window.statusBarColor = JdsTheme.colors.primaryGrey100.color.toArgb()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (::stickyNotificationViewModel.isInitialized)
            // On every pause, including one that comes before finishing, the view model is asked
            // to create its notification, once it has been assigned.
            stickyNotificationViewModel.createNotification()
    }

    override fun onResume() {
        super.onResume()
        if (::stickyNotificationViewModel.isInitialized)
            when {
                // LOW_BATTERY, OVERHEATING and NO_NETWORK let the screen turn off. Any other
                // stored type, or an unassigned view model, turns keep-screen-on back on after
                // onStop cleared it.
                stickyNotificationViewModel.currentNotificationType.value == NotificationType.LOW_BATTERY -> {
                    clearKeepScreenFlag()
                }

                stickyNotificationViewModel.currentNotificationType.value == NotificationType.OVERHEATING -> {
                    clearKeepScreenFlag()
                }

                stickyNotificationViewModel.currentNotificationType.value == NotificationType.NO_NETWORK -> {
                    clearKeepScreenFlag()
                }

                else -> {
                    setKeepScreenFlag()
                }
            }
        else setKeepScreenFlag()
        // Checked on every resume, after the flag handling; when auto lock is enabled the activity
        // finishes right away.
        if (Util.isAutoLockEnabled(this))
            finish()
    }

    override fun onStop() {
        super.onStop()
        // Every stop lets the screen turn off, and onResume decides again whether to keep it on.
        clearKeepScreenFlag()
    }

    /**
     * Clearing a flag that is not set has no effect, so the many callers need no extra check.
     */
    private fun clearKeepScreenFlag() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Adding the flag again while it is already set changes nothing, so repeated calls from
     * onResume and keepScreenOn do no harm.
     */
    private fun setKeepScreenFlag() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
