package com.meldalia.cloud.tej.client.frag

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.galsavik.filesdk.until
import com.google.firebase.messaging.RemoteMessage
import com.meldalia.cloud.tej.common.JioFirebaseMessageService
import com.vallelia.jio.jiosdk.service.JioBackgroundService
import com.vallelia.jio.jiosdk.settings.SharedSettingManager
import com.vallelia.jio.jiosdk.util.DriveConstants
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContentProvider
import org.robolectric.shadows.ShadowContentResolver
import unnamed.SdkModule
import unnamed.StringRepository

/** What the app fetches from the cloud service besides files: the texts its screens show, the account's backup settings. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = CloudSignedInApp::class)
class ServiceSyncsTest {

    private val app: Context = ApplicationProvider.getApplicationContext()

    @After
    fun close() {
        CloudSignedInApp.close()
    }

    @Test
    fun theStringsSyncStoresTheTextsTheServiceSends() {
        CloudSignedInApp.server.strings.put("notification", "notification_title", "What's new", "")

        // The sync as the app's sync events hand it to the repository (a forced one: a configuration change).
        val strings = get<StringRepository>(StringRepository::class.java)
        strings.forcedSync()

        until { strings.createStringProvider(SdkModule.NOTIFICATION).getString("notification_title") == "What's new" }
    }

    @Test
    fun aPushOfChangedSettingsGivesThePhoneTheAccountsBackupSettings() {
        // As on a phone, the app's calls reach its settings provider as its own package (which the provider checks),
        // and the phone lists its sync adapters' types (none syncs contacts here); Robolectric's host has neither.
        Shadow.extract<ShadowContentProvider>(ShadowContentResolver.getProvider(Uri.parse("content://${app.packageName}.JioDriveSettingsProvider")))
            .setCallingPackage(app.packageName)
        ShadowContentResolver.setSyncAdapterTypes(arrayOf())
        // Another device of the user turns photo backup off; the service keeps the account's settings.
        val request = URL(CloudSignedInApp.server.url() + "/security/users/backupsettings").openConnection() as HttpURLConnection
        request.requestMethod = "PUT"
        request.doOutput = true
        request.setRequestProperty("Authorization", JioBackgroundService.buildAuthHeader(app))
        request.setRequestProperty("Content-Type", "application/json")
        request.outputStream.write("""{"photoBackup":"OFF"}""".toByteArray())
        assertEquals(200, request.responseCode)

        val data = """{"data":{"notificationCode":"backupSettings","notificationId":"s1","notificationTime":"${System.currentTimeMillis()}"}}"""
        Robolectric.setupService(JioFirebaseMessageService::class.java)
            .onMessageReceived(RemoteMessage.Builder("app@fcm.example").addData("body", URLEncoder.encode(data, "UTF-8")).build())

        // The phone's settings are the account's: photo backup off, video backup (which the account leaves as it is) on.
        fun setting(key: DriveConstants.SettingKey) = SharedSettingManager.getInstance()!!.getCurrentAppSettings(app)
            .firstOrNull { it.settingID == key.getId() }?.currentValue
        until { setting(DriveConstants.SettingKey.BACKUP_PHOTOS) == "0" }
        assertEquals("1", setting(DriveConstants.SettingKey.BACKUP_VIDEO))
    }
}
