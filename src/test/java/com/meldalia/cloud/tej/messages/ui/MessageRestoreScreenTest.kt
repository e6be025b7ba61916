package com.meldalia.cloud.tej.messages.ui

import android.Manifest
import android.app.Application
import android.app.role.RoleManager
import android.content.ContentValues
import android.net.Uri
import android.os.Looper
import android.os.Message
import androidx.appcompat.widget.Toolbar
import androidx.test.core.app.ApplicationProvider
import com.galsavik.filesdk.tap
import com.galsavik.filesdk.until
import com.meldalia.cloud.tej.tapOverflowItem
import com.meldalia.cloud.tej.HostApp
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.meldalia.cloud.tej.sdk.helper.MessageHelper
import com.vallelia.jio.jiosdk.LocalCloud
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.msgsdk.MessageBackupState
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import unnamed.ResourceIds

/**
 * Taps [list]'s overflow button and its menu's Restore, as a finger does, once the list shows rows and Restore is enabled
 * (by the list's first change, a moment later).
 */
fun tapRestore(list: MainMessageActivityFragment) {
    val toolbar = list.requireView().findViewById<Toolbar>(ResourceIds.cab_overflow_toolbar)
    until { (list.binding?.messageRecyclerView?.adapter?.itemCount ?: 0) > 0 && toolbar.menu.findItem(ResourceIds.restore_action).isEnabled }
    tapOverflowItem(toolbar, ResourceIds.restore_action)
}

/** Taps the check of [restore]'s first device, once its list shows it. */
private fun tapFirstDevice(restore: RestoreFragment) {
    val devices = restore.binding!!.devicesList
    until { devices.getChildAt(0)?.findViewById<android.view.View>(ResourceIds.part_file_iv_expand)?.isShown == true }
    tap(devices.getChildAt(0).findViewById(ResourceIds.part_file_iv_expand))
}

/** The messages screen's restore (its overflow's Restore, then the restore screen's device and button) against the cloud stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = HostApp::class)
class MessageRestoreScreenTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var cloud: LocalCloud
    private var screen: ActivityController<MainMessageActivity>? = null

    @After
    fun tearDown() {
        screen?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        // Stops the App's Koin too.
        cloud.stop()
        // The message service this test bound and its lists, which a later test's messages screen would otherwise list.
        MessageBackupState.fresh()
    }

    private fun phoneMessages() = context.contentResolver.query(Uri.parse("content://sms"), arrayOf("address", "body"), null, null, "date")!!
        .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) + ": " + c.getString(1) else null }.toList() }

    @Test
    fun theRestoreScreenBringsTheBackupBackIntoAnEmptiedPhone() {
        MessageBackupState.fresh()
        // Message backup is offered on the JAWS data centre.
        cloud = LocalCloud(group = "JAWS")
        cloud.signIn()
        shadowOf(context).grantPermissions(Manifest.permission.READ_SMS)
        MessageBackupState.backupOn(context, cloud.user.title)
        for ((folder, body, date) in listOf(Triple("inbox", "hi", 1000L), Triple("sent", "bye", 2000L))) {
            context.contentResolver.insert(Uri.parse("content://sms/$folder"), ContentValues().apply {
                put("address", "+100"); put("body", body); put("date", date) })
        }
        // The backup as the program requests it.
        var backedUp = false
        val messages = SdkWrapper.getInstance()!!.messageHelper!!
        messages.setMessageHook(object : MessageHelper.MessageBackupHook {
            override fun msgNothingToBackup() {}
            override fun msgBackupStarted() {}
            override fun msgChunkReceived() {}
            override fun msgBackupCompleted(xr: Message?) { backedUp = true }
            override fun closeScreen() {}
            override fun onFault(e: JioTejException?) {}
        })
        messages.messageBackupRequest()
        until { backedUp }
        // The phone loses its messages; this app is the phone's SMS app, which alone may write them.
        context.contentResolver.delete(Uri.parse("content://sms"), null, null)
        shadowOf(context.getSystemService(RoleManager::class.java)).apply {
            addAvailableRole(RoleManager.ROLE_SMS)
            addHeldRole(RoleManager.ROLE_SMS)
        }

        screen = Robolectric.buildActivity(MainMessageActivity::class.java).setup()
        val activity = screen!!.get()
        val list = activity.supportFragmentManager.findFragmentById(ResourceIds.message_fragments_container) as MainMessageActivityFragment
        // The backed-up messages listed, the overflow's Restore opens the restore screen.
        tapRestore(list)
        val restore = { activity.supportFragmentManager.fragments.filterIsInstance<RestoreFragment>().firstOrNull() }
        until { restore()?.binding?.restoreButton?.isEnabled == true }
        // This phone's backup chosen (its row's check), then Restore.
        tapFirstDevice(restore()!!)
        tap(restore()!!.binding!!.restoreButton)

        until { phoneMessages() == listOf("+100: hi", "+100: bye") }
    }

    @Test
    fun theRestoreScreenBacksUpThePhonesNewMessagesFirstWhenAskedTo() {
        MessageBackupState.fresh()
        cloud = LocalCloud(group = "JAWS")
        cloud.signIn()
        shadowOf(context).grantPermissions(Manifest.permission.READ_SMS)
        MessageBackupState.backupOn(context, cloud.user.title)
        val inbox = Uri.parse("content://sms/inbox")
        context.contentResolver.insert(inbox, ContentValues().apply { put("address", "+100"); put("body", "hi"); put("date", 1000L) })
        var backups = 0
        val messages = SdkWrapper.getInstance()!!.messageHelper!!
        messages.setMessageHook(object : MessageHelper.MessageBackupHook {
            override fun msgNothingToBackup() {}
            override fun msgBackupStarted() {}
            override fun msgChunkReceived() {}
            override fun msgBackupCompleted(xr: Message?) { backups++ }
            override fun closeScreen() {}
            override fun onFault(e: JioTejException?) {}
        })
        messages.messageBackupRequest()
        until { backups == 1 }
        // A message that came after the backup.
        context.contentResolver.insert(inbox, ContentValues().apply { put("address", "+100"); put("body", "new"); put("date", 2000L) })

        screen = Robolectric.buildActivity(MainMessageActivity::class.java).setup()
        val activity = screen!!.get()
        val list = activity.supportFragmentManager.findFragmentById(ResourceIds.message_fragments_container) as MainMessageActivityFragment
        tapRestore(list)
        val restore = { activity.supportFragmentManager.fragments.filterIsInstance<RestoreFragment>().firstOrNull() }
        // The screen lists the backup's devices, and counts the message not yet backed up.
        until { restore()?.binding?.restoreButton?.isEnabled == true }
        until { restore()!!.mUploadMsgCount == 1 }
        tapFirstDevice(restore()!!)
        // "Back up first" unchecked, then Restore: the screen asks, and its OK backs up before the restore.
        tap(restore()!!.binding!!.selectButton)
        tap(restore()!!.binding!!.restoreButton)
        val ok = { ShadowAlertDialog.getLatestAlertDialog()?.findViewById<android.view.View>(ResourceIds.ok_btn) }
        until { ok()?.isShown == true }
        tap(ok()!!)

        until { backups == 2 }
        // The screen hears of the backup after this hook, and counts none left.
        until { restore()!!.mUploadMsgCount == 0 }
    }
}
