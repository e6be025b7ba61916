package com.meldalia.cloud.tej.client.frag

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galsavik.filesdk.until
import com.google.firebase.messaging.RemoteMessage
import com.meldalia.cloud.tej.amiko.util.Utils
import com.meldalia.cloud.tej.client.app.MainActivity
import com.meldalia.cloud.tej.client.app.ReferAndEarnBonusActivity
import com.meldalia.cloud.tej.PhoneResultReceiver
import com.meldalia.cloud.tej.common.JioFirebaseMessageService
import com.meldalia.cloud.tej.sdk.SdkWrapper
import com.vallelia.jio.jiosdk.service.JioBackgroundService
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.jiosdk.util.LocalNotificationSender
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.MessageFilter

/** The notifications screen of the main screen, the notices it lists from the cloud service, and a pushed message. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = CloudSignedInApp::class, shadows = [PhoneResultReceiver::class])
class NotificationsTest {

    private val app: Context = ApplicationProvider.getApplicationContext()
    private var main: ActivityController<MainActivity>? = null

    @After
    fun close() {
        main?.pause()?.stop()?.destroy()
        CloudSignedInApp.close()
    }

    /**
     * The rows of the notifications screen that [open] shows, once it lists [count]; the page lists what the sdk's store
     * held when it opened, so while the sync that opening started is still storing, the bell is tapped again.
     */
    private fun rows(count: Int, open: () -> Unit): RecyclerView {
        var list: RecyclerView? = null
        var opened = 0L
        until {
            if (System.currentTimeMillis() - opened > 2_000) {
                open()
                opened = System.currentTimeMillis()
            }
            val screen = main!!.get().supportFragmentManager.findFragmentByTag("NotificationFragment") as NotificationFragment
            list = screen.childFragmentManager.fragments.firstOrNull()?.view?.findViewById(jio.cloud.drive.R.id.recycler_view)
            (list?.adapter?.itemCount ?: 0) >= count
        }
        list!!.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY))
        list!!.layout(0, 0, 320, 470)
        return list!!
    }

    @Test
    fun theHomeScreensBellListsTheServicesNoticeAndItsTapOpensItsScreen() {
        // An upload over the quota from another device: the service refuses it and tells the user.
        val request = URL(CloudSignedInApp.server.url() + "/upload/files/chunked/initiate").openConnection() as HttpURLConnection
        request.requestMethod = "POST"
        request.doOutput = true
        request.setRequestProperty("Authorization", JioBackgroundService.buildAuthHeader(app))
        request.setRequestProperty("Content-Type", "application/json")
        request.outputStream.write("""{"name":"film.mp4","size":6000000000,"folderKey":"${CloudSignedInApp.signedIn.region}"}""".toByteArray())
        assertEquals(412, request.responseCode)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { main = it }.get()
        // The home screen's bell (RCTBrateRiaUtils' item 31).
        val list = rows(1) { Utils.loadNotificationView(activity) }
        assertEquals(MainActivity.FragmentType.NOTIFICATION, activity.getCurrentFragmentType())
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(jio.cloud.drive.R.id.item_container).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ReferAndEarnBonusActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theNoticeThatBackupPausedOnAFullStorageOpensReferAndEarnForAUserOutsideAnOrganisation() {
        // The sdk's own notice when backup pauses because the storage is full (the upload manager sends it so).
        LocalNotificationSender.sendLocalNotification(app, DriveConstants.BoardNotificationType.backupPausedQuotafull)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { main = it }.get()
        val list = rows(1) { Utils.loadNotificationView(activity) }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(jio.cloud.drive.R.id.item_container).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ReferAndEarnBonusActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aPushedNoticeIsKeptAndShownInTheSystemTray() {
        val data = """{"data":{"notificationCode":"promotions","notificationType":"t","notificationId":"p1",
            "message":"Twice the space this week","notificationTime":"${System.currentTimeMillis()}"}}"""
        val message = RemoteMessage.Builder("app@fcm.example").addData("body", URLEncoder.encode(data, "UTF-8")).build()

        Robolectric.setupService(JioFirebaseMessageService::class.java).onMessageReceived(message)

        val tray = app.getSystemService(NotificationManager::class.java)
        until { shadowOf(tray).allNotifications.isNotEmpty() }
        assertEquals("Twice the space this week", shadowOf(shadowOf(tray).allNotifications.single()).contentText)
        // The notices screen reads it from the sdk's store.
        val helper = SdkWrapper.getInstance()!!.notificationHelper!!
        helper.getNotificationList(MessageFilter.ALL)
        // The helper outlives a test; its list is this store's once the fetch answers.
        until { helper.getNotificationList().map { it.message } == listOf("Twice the space this week") }
    }
}
