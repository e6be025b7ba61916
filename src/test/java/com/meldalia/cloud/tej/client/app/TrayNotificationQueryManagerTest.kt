package com.meldalia.cloud.tej.client.app

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.meldalia.cloud.tej.App
import com.vallelia.jio.jiosdk.database.DBHelper
import com.vallelia.jio.jiosdk.database.JioDriveContentProvider
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.util.DriveConstants
import com.vallelia.jio.jiosdk.util.DriveConstants.BoardNotificationType
import com.vallelia.jio.jiosdk.util.JioUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
import unnamed.FileProviderUris

/** The tray rows a notification pass builds from the SDK's notification rows. */
@RunWith(RobolectricTestRunner::class)
class TrayNotificationQueryManagerTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @After
    fun signOut() {
        JioUtils.jioUser = null
        ReflectionHelpers.setStaticField(App::class.java, "context", null)
    }

    @Test
    fun aPassAddsATrayRowOnlyForTheKindsWithNewNotifications() {
        App.context = context
        // The sdk's database stays open for the process: this test's context opens its own.
        ReflectionHelpers.setStaticField(DBHelper::class.java, "sInstance", null)
        ReflectionHelpers.setStaticField(DBHelper::class.java, "sSqliteDatabase", null)
        Robolectric.buildContentProvider(JioDriveContentProvider::class.java).create(DriveConstants.driveProviderName)
        context.contentResolver.query(FileProviderUris.getExecuteSqlUri(), null, null, null,
            "INSERT INTO notifications (NotificationId, NotificationCode, Message, Time) VALUES ('n1', '${BoardNotificationType.mergeSuccess.name}', 'Merged', 5)")
        JioUtils.jioUser = JioUser().apply { title = "U1"; middleName = "ann@example.com" }
        JioUtils.updateJioUser = false

        TrayNotificationQueryManager.instance!!.performNotificationTransaction(0)

        context.contentResolver.query(FileProviderUris.TrayNotification.getContentUri(), arrayOf("NotificationCode"), null, null, null)!!.use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals(BoardNotificationType.mergeSuccess.name, it.getString(0))
        }
    }
}
