package com.meldalia.cloud.tej.sso.receiver

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import com.galsavik.mhood.services.api.accounts.authentication.AuthenticationManager
import com.meldalia.cloud.tej.HostApp
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = HostApp::class)
class SSOReceiverTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun stop() {
        shadowOf(Looper.getMainLooper()).idle()
        stopKoin()
    }

    private fun sentAfter(action: String): List<String?> {
        shadowOf(app).clearBroadcastIntents()
        app.sendBroadcast(Intent(action))
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        // The app's own sso broadcasts (an earlier app's late work may broadcast others meanwhile).
        return shadowOf(app).broadcastIntents.map { it.action }.filter { it?.startsWith("com.meldalia.cloud.tej.sso_") == true }
    }

    @Test
    fun theSignInLibrarysLoginAndLogoutReachTheAppAsItsSsoBroadcastsAndTheirListeners() {
        assertEquals(listOf("com.meldalia.cloud.tej.sso_login"), sentAfter(AuthenticationManager.ACTION_LOGIN_FINISHED))
        assertTrue(LoginPrefManager.getInstance(app)?.getBoolean("start_auto_backup", false) == true)
        // Its listener, TejSsoLoginReceiver, schedules the daily backup check.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("daily_24_hour_scheduler").get().size)

        val notifications = app.getSystemService(NotificationManager::class.java)
        notifications.notify(7998, NotificationCompat.Builder(app, "backup").setSmallIcon(android.R.drawable.stat_notify_sync).build())
        // Its listener, LogoutReceiver, cancels the notifications and says the sign-out is complete.
        assertEquals(listOf("com.meldalia.cloud.tej.sso_logout", "com.meldalia.cloud.tej.sso_logout_complete"),
            sentAfter(AuthenticationManager.ACTION_LOGOUT_FINISHED))
        assertNull(shadowOf(notifications).getNotification(7998))
    }
}
