/*
 * Renders the home screen's sticky backup card from the dashboard backup state held by
 * HDStickyNotificationViewModel. A Koin-scoped LifecycleStateHolder streams lifecycle states, and
 * each resume refreshes the view model and its auto-lock flag. The state then selects the
 * auto-lock prompt, the fast-backup status card or nothing. Both cards open the sticky
 * notification activity and report the click through logHomeScreenEvent with the card's analytics
 * event name.
 */
package com.brateria.homeui.ui.components

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import com.brateria.homeui.data.homeScreenData.HomeCard
import com.brateria.homeui.ui.components.stickybackup.AutoDisableUi
import com.brateria.homeui.ui.components.stickybackup.BackUpStatusCardView
import com.brateria.homeui.ui.components.stickybackup.viewmodel.HDStickyNotificationViewModel
import com.vallelia.jio.jiosdk.autobackup.core.Util
import kotlin.reflect.KFunction3
import org.koin.androidx.compose.koinViewModel
import unnamed.HomescreenBackupAction
import unnamed.LifecycleStateHolder

@Composable
fun StickyBackupCard(
    context: Context,
    logHomeScreenEvent: (Context, String, HashMap<String, String>) -> Unit,
    homeCard: HomeCard
) {
    val viewModel: HDStickyNotificationViewModel = koinViewModel()
    // From here on, context is the composition's own context, not the parameter.
    val context: Context = LocalContext.current as Context
    val composableLifecycle by koinViewModel<LifecycleStateHolder>().state.collectAsState()
    // The effect is keyed on the lifecycle state, so it restarts on every change and acts only on
    // ON_RESUME.
    LaunchedEffect(composableLifecycle) {
        when (composableLifecycle) {
            LifecycleStateHolder.LifecycleState.ON_RESUME -> {
                viewModel.callOnResume()
                // This is refreshed from Util on each resume so the view model's copy matches the
                // current setting.
                viewModel.isDeviceAutoLockEnabled.value = Util.isAutoLockEnabled(context)
            }
            else -> {}
        }
    }

    // Nothing renders until the state carries data. With data, a state matching neither check
    // below also renders nothing.
    viewModel.homeDashboardBackUpState.value?.data?.let {
        // The auto-lock prompt needs both conditions: Util must report auto-lock enabled, and the
        // state must equal DISABLED_AUTO_LOCK.
        if (Util.isAutoLockEnabled(context) && viewModel.homeDashboardBackUpState.value == HomescreenBackupAction.DISABLED_AUTO_LOCK) {
            AutoDisableUi(
                viewModel = viewModel,
                {
                    // The flag is cleared before navigating, and the cast requires the context to
                    // be an Activity.
                    Util.setAutoLockFlag(context, false)
                    viewModel.openStickyNotificationActivity(context as Activity)

                    // Log Analytics event
                    logHomeScreenEvent(context,
                        homeCard.analyticsEventName,
                        hashMapOf("CLICKED_ON" to (viewModel.homeDashboardBackUpState.value?.data?.vmAction ?: ""))
                    )
                }
            )
        } else if (viewModel.homeDashboardBackUpState.value == HomescreenBackupAction.RESUME_FAST_BACKUP || viewModel.homeDashboardBackUpState.value == HomescreenBackupAction.START_FAST_BACKUP) {
            // This card is shown for RESUME_FAST_BACKUP or START_FAST_BACKUP. CLICKED_ON carries
            // the current vmAction, or an empty string when no data is present.
            BackUpStatusCardView(
                viewModel = viewModel,
                onClick = {
                    viewModel.openStickyNotificationActivity(context as Activity)

                    // Log Analytics event
                    logHomeScreenEvent(context,
                        homeCard.analyticsEventName,
                        hashMapOf("CLICKED_ON" to (viewModel.homeDashboardBackUpState.value?.data?.vmAction ?: ""))
                    )

                }
            )
        }
    }
}
