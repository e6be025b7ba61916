/*
 * Hosts the backup-unsuccessful screen. It logs a screen-view event through the Koin-provided
 * BackupViewModel, requests dark status-bar icons and finishes when the screen calls back.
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
import com.brateria.homeui.ui.components.backupScreen.ui.BackupUnsuccessfulScreen
import com.vallelia.jio.jiosdk.util.DriveConstants
import org.koin.androidx.compose.koinViewModel

class BackupUnsuccessfulActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // This is null when the context is not an Activity, and then no screen-view event is
            // logged.
            val context: Activity? = LocalContext.current as? Activity
            val viewModel: BackupViewModel = koinViewModel()

            context?.let {
                viewModel.logHomeScreenEvent(
                    it, DriveConstants.screenViewEvent,
                    hashMapOf(DriveConstants.screenName to "Backup Unsuccessful")
                )
            }

           // The flag exists from API 23 onward, and plain assignment clears any other system UI
           // visibility flags.
           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            // The trailing callback finishes this activity.
            BackupUnsuccessfulScreen {
                finish()
            }
        }
    }
}
