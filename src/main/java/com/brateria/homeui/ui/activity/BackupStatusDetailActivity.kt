/*
 * Hosts the backup status screen. On creation it reads an optional info icon URL from the
 * launching intent and then composes ShowUI around a BackupViewModel. Each of ShowUI's four click
 * callbacks calls one view model action and logs an analytics event. A separately held
 * LifecycleStateHolder receives the create, pause, resume and stop stages in the order the
 * framework delivers them.
 */
package com.brateria.homeui.ui.activity

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brateria.homeui.ui.components.backup.viewmodel.BackupViewModel
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.util.DriveConstants
import org.koin.androidx.compose.koinViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import unnamed.LifecycleStateHolder

class BackupStatusDetailActivity : ComponentActivity() {

    /**
     * ViewModel used for managing the lifecycle states of the activity.
     * Lazily initialized to ensure it's only created when accessed.
     */
    private val lifecycleViewModel: LifecycleStateHolder by lazy(LazyThreadSafetyMode.NONE) {
        // Unsynchronised lazy is enough because every access comes from lifecycle callbacks on the
        // main thread.
        getViewModel()
    }

    /**
     * Stays null when the intent has no such extra, and the info icon click then does nothing at
     * all.
     */
    var infoIconUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleViewModel.setState(LifecycleStateHolder.LifecycleState.ON_CREATE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Assigning replaces any other visibility flags with only the light-status-bar one;
            // the API check guards a flag that exists only from API 23.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        if (intent.hasExtra("info_icon_url")) {
            infoIconUrl = intent.getStringExtra("info_icon_url")
        }
        setContent {
            // Throws instead of continuing when the composition has no ViewModelStoreOwner.
            val viewModel: BackupViewModel = koinViewModel(viewModelStoreOwner = LocalViewModelStoreOwner.current
                ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"))
            // The safe cast yields null outside an Activity; every logHomeScreenEvent call is then
            // skipped, but null is still passed on to the analytics and navigation calls.
            val activity = LocalContext.current as? Activity
            activity?.let {
                viewModel.logHomeScreenEvent(it, DriveConstants.screenViewEvent, hashMapOf(DriveConstants.screenName to "Backup status"))
            }
            JioAnalyticUtil.logScreenViewed(activity, "Backup status", null)
            ShowUI(
                onViewClick = {
                    infoIconUrl?.let {
                        // The icon action and its event both sit inside the URL check, so neither
                        // happens without a URL.
                        viewModel.onClickIcon(it)
                        activity?.let {
                            viewModel.logHomeScreenEvent(it, "User_backup_status_options", hashMapOf("Option" to "Backup info"))
                        }
                    }

                },
                onCardClick = {
                    viewModel.goToAllFiles(activity)
                    activity?.let {
                        // Navigation above runs even when activity is null; only this event log
                        // depends on it.
                        viewModel.logHomeScreenEvent(it, "User_backup_status_options", hashMapOf("Option" to "File backed up"))
                    }
                },
                onPendingClick = {
                    viewModel.onViewAllTap(activity)
                    activity?.let {
                        viewModel.logHomeScreenEvent(it, "User_backup_status_options", hashMapOf("Option" to "File pending"))
                    }
                }, onFailedClick = {
                    viewModel.onFailedFileClick(activity)
                    activity?.let {
                        viewModel.logHomeScreenEvent(it, "User_backup_status_options", hashMapOf("Option" to "Failed files"))
                    }
                },
                model = viewModel
            )
        }
    }

    /**
     * Pause, resume and stop each report their state only after the framework's own handling in
     * super.
     */
    override fun onPause() {
        super.onPause()
        lifecycleViewModel.setState(LifecycleStateHolder.LifecycleState.ON_PAUSE)
    }

    override fun onResume() {
        super.onResume()
        lifecycleViewModel.setState(LifecycleStateHolder.LifecycleState.ON_RESUME)
    }

    override fun onStop() {
        super.onStop()
        lifecycleViewModel.setState(LifecycleStateHolder.LifecycleState.ON_STOP)
    }
}
