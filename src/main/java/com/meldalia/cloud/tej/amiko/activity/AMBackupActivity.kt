/*
 * Shows SDK backup and restore status dialogs while the activity is visible, and offers an
 * optional back-key hook. The SDK wrapper receives messageListener in onStart and drops it in
 * onStop, so messages reach handleMessage only between those calls. Each message is moved to the
 * UI thread, skipped once the activity is finishing, and dispatched on its arg1 code to a dialog
 * or to the restore-in-progress helper. Dialog strings come from the settings-module string
 * provider, which is built when the activity is constructed.
 */
package com.meldalia.cloud.tej.amiko.activity

import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import com.vallelia.jio.jiosdk.analytics.JioAnalyticUtil
import com.meldalia.cloud.tej.amiko.fragment.AlertDialogFragment
import com.meldalia.cloud.tej.amiko.util.Utils
import com.meldalia.cloud.tej.client.app.BaseCompatActivity
import com.meldalia.cloud.tej.sdk.SdkWrapper
import unnamed.DialogHelper
import unnamed.AmBackupActivityBinding
import unnamed.BaseMarker
import unnamed.SdkModule
import unnamed.StringRepository
import unnamed.ServiceLocator

class AMBackupActivity : BaseCompatActivity() {

    private var binding: AmBackupActivityBinding? = null

    /**
     * Reading nwProvider.value on the next line resolves the injected repository while the
     * activity object is being constructed, before onCreate, so the service locator must already
     * be able to supply it at that point.
     */
    private val nwProvider: Lazy<StringRepository> =
        ServiceLocator.inject(StringRepository::class.java)
    private val stringProvider = nwProvider.value.createStringProvider(SdkModule.SETTINGS_MODULE)

    /**
     * Checks isFinishing on the caller's thread and then hops to the UI thread, since
     * handleMessage opens dialogs on this activity; a message that arrives after finishing has
     * begun is dropped.
     */
    private val messageListener = object : BaseMarker {
        override fun onMessage(menuItems: Message) {
            if (!isFinishing)
                runOnUiThread {
                    handleMessage(menuItems)
                }
        }
    }

    /**
     * Only one listener is held: setBackKeyListener replaces it, and passing null turns the
     * callback off.
     */
    private var backKeyListener: BackKeyListener? = null

    interface BackKeyListener {
        fun backKeyPressed()
    }

    override fun onBackPressed() {
        // The listener is told before the default back handling runs, so it sees the activity in
        // its current state; it has no way to cancel the back press.
        backKeyListener?.backKeyPressed()
        super.onBackPressed()
    }

    override fun takeActionForDeepLinks() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AmBackupActivityBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        JioAnalyticUtil.logScreenViewEvent("CONTACT_SETTING_SCREEN", applicationContext)
    }

    override fun onStart() {
        super.onStart()
        // Registered in onStart and removed in onStop, so no SDK message is delivered while the
        // activity is stopped.
        SdkWrapper.getInstance()?.addAMBackupActivityMessageListener(messageListener)
    }

    override fun onStop() {
        super.onStop()
        SdkWrapper.getInstance()?.removeAMBackupActivityMessageListener()
    }

    /**
     * Shows the dialog matching the message code sent by the SDK.
     */
    fun handleMessage(message: Message?) {
        // A null message is ignored, and an arg1 code with no branch below does nothing. Each
        // dialog branch first calls dismissAlertDialog with the same first argument that
        // showDialog receives, and it passes its own code as the last argument to showDialog.
        message?.let {
            when (it.arg1) {
                417 -> Utils.showRestoreInProgress(this)
                416 -> {
                    AlertDialogFragment.dismissAlertDialog(1)
                    DialogHelper.showDialog(
                        1,
                        null,
                        stringProvider.getString("backupIsInProgress"),
                        stringProvider.getString("baterry_is_in_progress_desc"),
                        -1,
                        null,
                        null,
                        stringProvider.getString("ok"),
                        false,
                        this,
                        true,
                        416
                    )
                }
                418 -> {
                    AlertDialogFragment.dismissAlertDialog(1)
                    DialogHelper.showDialog(
                        1,
                        null,
                        stringProvider.getString("low_battery_title"),
                        stringProvider.getString("battery_is_low_desc"),
                        -1,
                        null,
                        null,
                        stringProvider.getString("ok"),
                        false,
                        this,
                        true,
                        418
                    )
                }

                422 -> {
                    AlertDialogFragment.dismissAlertDialog(1)
                    DialogHelper.showDialog(
                        1,
                        null,
                        stringProvider.getString("copy_error"),
                        stringProvider.getString("copy_error_desc"),
                        -1,
                        null,
                        null,
                        stringProvider.getString("button_ok"),
                        true,
                        this,
                        true,
                        422
                    )
                }
                424 -> {
                    AlertDialogFragment.dismissAlertDialog(1)
                    DialogHelper.showDialog(
                        1,
                        null,
                        stringProvider.getString("restore_cancel"),
                        stringProvider.getString("restore_cancelled_successfully"),
                        -1,
                        null,
                        null,
                        stringProvider.getString("button_ok"),
                        true,
                        this,
                        true,
                        424
                    )
                }
                426 -> {
                    // obj must be a non-null String here or the cast throws; an empty string shows
                    // no dialog, and any other string becomes the dialog message in place of a
                    // string key.
                    val phoneBackUpCompleted = it.obj as String
                    if (!TextUtils.isEmpty(phoneBackUpCompleted)) {
                        AlertDialogFragment.dismissAlertDialog(1)
                        DialogHelper.showDialog(
                            1,
                            null,
                            stringProvider.getString("backup_complete"),
                            phoneBackUpCompleted,
                            -1,
                            null,
                            null,
                            stringProvider.getString("button_ok"),
                            true,
                            this,
                            true,
                            426
                        )
                    }
                }
            }
        }
    }

    fun setBackKeyListener(listener: BackKeyListener?) {
        backKeyListener = listener
    }
}
