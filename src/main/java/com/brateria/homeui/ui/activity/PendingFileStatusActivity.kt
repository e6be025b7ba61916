/*
 * Hosts the pending-file status screen. It logs a screen-view event named "Pending file", requests
 * dark status-bar icons and closes on the screen's callback.
 */
package com.brateria.homeui.ui.activity

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.LocalContext
import com.brateria.homeui.ui.components.backup.viewmodel.BackupViewModel
import com.brateria.homeui.ui.components.backupScreen.ui.FileStatusScreen
import com.vallelia.jio.jiosdk.util.DriveConstants
import org.koin.androidx.compose.koinViewModel

class PendingFileStatusActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // The safe cast means a non-Activity context logs no event.
            val context: Activity? = LocalContext.current as? Activity
            val viewModel: BackupViewModel = koinViewModel()
            context?.let {
                viewModel.logHomeScreenEvent(it, DriveConstants.screenViewEvent,
                    hashMapOf(DriveConstants.screenName to "Pending file")
                )
            }
            // This is gated to API 23, where the light-status-bar flag was added, and assignment
            // overwrites other visibility flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            // Its callback closes the activity.
            FileStatusScreen {
                finish()
            }
        }
    }
}
