/*
 * Reads a list of shared files and the source app's name from the launching intent, then shows a
 * themed Compose NavGraph over them. The graph calls back either to open AddToAlbumActivity with
 * the chosen URIs or to close the task.
 */
package com.meldalia.cloud.tej.client.app

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.LocalContext
import com.galsavik.ds.compose.themes.JdsTheme
import com.meldalia.cloud.tej.client.AddToAlbumActivity
import com.meldalia.cloud.tej.client.model.SharedFileInfo
import com.meldalia.cloud.tej.compose.extentions.getAppThemeColor
import com.meldalia.cloud.tej.compose.extentions.getThemeAccordingToThemeType
import com.meldalia.cloud.tej.revampSharing.components.NavGraph
import unnamed.ComposeThemeState

class UploadToBrateRiaActivity : ComponentActivity() {
    private var sharedFiles: ArrayList<SharedFileInfo> = arrayListOf()
    private var appName: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The light status bar flag needs API 23, so older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        try {
            // If this cast throws, the app name read below is skipped too, and both keep their
            // empty defaults.
            sharedFiles = intent.getSerializableExtra("sharedFileInfo") as ArrayList<SharedFileInfo>
            appName = intent.getStringExtra("share_app_name") ?: ""
        } catch (e: Exception) {
        }

        setContent {
            JdsTheme(
                theme = getThemeAccordingToThemeType(ComposeThemeState.themeNames).getAppThemeColor(
                    LocalContext.current
                ),
                content = {

                    NavGraph(sharedFiles, ::openAlbumActivity, onBackButtonClick = ::onBackButtonClick)
                }
            )
        }
    }

    fun onBackButtonClick(){
        // finishAffinity closes this activity and the activities below it in the task that share
        // its affinity.
        finishAffinity()
    }

    fun openAlbumActivity(
        list: ArrayList<Uri>,
    ) {
        val intent = Intent(this, AddToAlbumActivity::class.java)
        // Sends the original shared list, the URIs chosen in the graph, and the source app name.
        intent.putExtra("sharedFileInfo", this.sharedFiles)
        intent.putParcelableArrayListExtra("sharedFileInfoList", list)
        intent.putExtra("share_app_name", appName)
        startActivity(intent)
    }
}
