/*
 * Runnable that carries out the action for one selected navigation-menu item of MainActivity. run
 * compares the item id against a chain of resource ids. The first match starts the matching
 * screen, intent or permission flow, and an id that matches none of them does nothing. Most
 * branches also log a tap event and a screen view with the same label plus "User_click". The task
 * reads and writes MainActivity state directly, including its string provider, the selected upload
 * action type and the permission request code.
 */
package com.meldalia.cloud.tej.client.app

import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import com.galsavik.coresdk.service.manager.PermissionManager
import com.galsavik.filesdk.FilesContainer
import com.google.android.material.snackbar.Snackbar
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.vallelia.jio.jiosdk.contact.AppUrls
import com.meldalia.cloud.tej.App
import com.meldalia.cloud.tej.amiko.activity.AmikoActivity
import com.meldalia.cloud.tej.amiko.activity.AppSettingActivity
import com.meldalia.cloud.tej.amiko.activity.JioWebViewCacheActivity
import com.meldalia.cloud.tej.common.Util
import com.meldalia.cloud.tej.messages.ui.MainMessageActivity
import unnamed.ResourceIds
import com.meldalia.cloud.tej.client.picker.common.UploadActionType
import unnamed.StringResourceIds2

class NavigationItemSelectedTask(val menuItem: MenuItem,
                                 private val mainActivity: MainActivity) :
        Runnable {

    override fun run() {

        // Shared files is opened through the file SDK's UI container rather than an intent, and it
        // logs four events: two taps and two screen views.
        if (menuItem.itemId == ResourceIds.my_shared_files) { //My Shared Files

            JioAnalyticUtil.logScreenViewed(App.getAppContext(), "Shared Files")
            FilesContainer.uiDependencyContainer.navigateToShare()
            JioAnalyticUtil.logTapEvent(mainActivity.applicationContext, "User_Sharingoption_Clicked");
            JioAnalyticUtil.logTapEvent(mainActivity.applicationContext, "User_Sharedbymetab_Clicked");
            JioAnalyticUtil.logScreenViewed(mainActivity.applicationContext, "User_Sharingoption_Clicked", "User_click");
            JioAnalyticUtil.logScreenViewed(mainActivity.applicationContext, "User_Sharedbymetab_Clicked", "User_click");


        } else if (menuItem.itemId == ResourceIds.my_contacts) {   //My Contacts

            val intent = Intent(mainActivity, AmikoActivity::class.java)
            mainActivity.startActivity(intent)
            JioAnalyticUtil.logTapEvent(mainActivity.applicationContext, "Contacts");
            JioAnalyticUtil.logScreenViewed(mainActivity.applicationContext, "Contacts", "User_click");

        } else if (menuItem.itemId == ResourceIds.my_settings) { //My Settings

            val intent = Intent(mainActivity, AppSettingActivity::class.java)
            // Settings and refer-and-earn both use request code 4455, so MainActivity's result
            // handling receives the same code from either screen.
            mainActivity.startActivityForResult(intent, 4455)
            JioAnalyticUtil.logTapEvent(mainActivity.applicationContext, "Settings");
            JioAnalyticUtil.logScreenViewed(mainActivity.applicationContext, "Settings", "User_click");
        } else if (menuItem.itemId == ResourceIds.refer_earn) { //my_refer_earn
            val intent = Intent(mainActivity, ReferAndEarnBonusActivity::class.java)
            mainActivity.startActivityForResult(intent, 4455)
            JioAnalyticUtil.logTapEvent(mainActivity.applicationContext, "Refer_&_Earn");
            JioAnalyticUtil.logScreenViewed(mainActivity.applicationContext, "Refer_&_Earn", "User_click");
        } else if (menuItem.itemId == ResourceIds.my_whatsnew) { //Whats New

            val intent = Intent(mainActivity, JioWebViewCacheActivity::class.java)
            // The web view screen learns which content to show from item_code, and it gets a
            // localized title from the activity's string provider.
            intent.putExtra("item_code", 104)
            intent.putExtra("item_title", mainActivity.stringProvider.getString("action_whatsnew"))
            mainActivity.startActivity(intent)
            JioAnalyticUtil.logTapEvent(mainActivity.applicationContext, "Whats_New");
            JioAnalyticUtil.logScreenViewed(mainActivity.applicationContext, "Whats_New", "User_click");


        } else if (menuItem.itemId == ResourceIds.my_messages) {
            val intent = Intent(mainActivity, MainMessageActivity::class.java)
            mainActivity.startActivity(intent)
            JioAnalyticUtil.logTapEvent(mainActivity.applicationContext, "Messages");
            JioAnalyticUtil.logScreenViewed(mainActivity.applicationContext, "Messages", "User_click");

        } else if (menuItem.itemId == ResourceIds.my_logs) {  //my_logs
            // The logs item makes no analytics call; it only hands the activity to
            // Util.sendLogCatMail.
            Util.sendLogCatMail(mainActivity)
        } else if (menuItem.itemId == ResourceIds.free_up_space) { //Free phone space feature
            val intent = Intent(mainActivity, FreeUpSpaceActivity::class.java)
            mainActivity.startActivity(intent)
            JioAnalyticUtil.logTapEvent(mainActivity.applicationContext, "Free_up_space");
            JioAnalyticUtil.logScreenViewed(mainActivity.applicationContext, "Free_up_space", "User_click");

        } else if (menuItem.itemId == ResourceIds.connect_to_web_QR) { //Connect To Web, QR Code activity
            val permissionCategories = arrayOf(PermissionManager.PermissionCategory.CAMERA)
            // The QR screen opens only when checkPermissions returns true for the camera category
            // and the device is connected; without connectivity a long snackbar is shown instead.
            if (Util.checkPermissions(mainActivity,
                            MainActivity.CAMERA_PERMISSION_REQUEST_CODE,
                            StringResourceIds2.rationale_message_open_camera_qr_code,
                            permissionCategories)) {
                if (Util.isConnected(mainActivity.applicationContext))
                    mainActivity.openQRCodeActivity()
                else {

                    Util.showCustomSnackBar(mainActivity, mainActivity.stringProvider.getString("no_connectivity"), Snackbar.LENGTH_LONG, mainActivity)
                }
            }
            // These two events are logged on every QR selection, whether or not the screen
            // actually opened.
            JioAnalyticUtil.logTapEvent(mainActivity.applicationContext, "QR_code");
            JioAnalyticUtil.logScreenViewed(mainActivity.applicationContext, "QR_code", "User_click");


        } else if (menuItem.itemId == ResourceIds.my_jiodrive) { //Jio Drive Website

            val intent = Intent()
            // ACTION_VIEW with the browsable category lets an installed app that handles web links
            // open the drive website URL.
            intent.action = Intent.ACTION_VIEW
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            intent.data = Uri.parse(AppUrls.instance.jiodriveWebsiteUrl)
            mainActivity.startActivity(intent)
            JioAnalyticUtil.logMigrationJiodriveWebClickedEvent(mainActivity.applicationContext)


        } else if (menuItem.itemId == ResourceIds.my_scanner) {
            JioAnalyticUtil.logScreenViewed(App.getAppContext(), "Scan Documents")
            // The action type is stored on the activity before the permission check, so later
            // permission handling can tell which upload action was requested.
            mainActivity.mSelectedUploadActionType = UploadActionType.DOC_SCANNER

            // The property is mutable, so the safe-call let gives a stable non-null value even
            // though the property was just assigned.
            mainActivity.mSelectedUploadActionType?.let { uploadAction ->

                mainActivity.permissionRequestCode = MainActivity.getScannerPermissionRequestCode()
                // If getCameraPermissions returns null, no check starts; otherwise null entries
                // are dropped before the array is passed on.
                mainActivity.getCameraPermissions()?.let { permissions ->

                    mainActivity.initiatePermissionCheck(mainActivity,
                            uploadAction, permissions.filterNotNull().toTypedArray())
                }
            }

        }
    }
}
