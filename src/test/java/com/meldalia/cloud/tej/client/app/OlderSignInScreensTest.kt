package com.meldalia.cloud.tej.client.app

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.util.JioUtils
import jio.cloud.drive.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import unnamed.FileProviderUris

/**
 * The older sign-in screen (LoginActivity with SigninFragment) against the cloud stand-in started in process. A
 * sandbox of its own (instrumentedPackages, as TwoFactorTest's): in a shared one, the sdk state its sign-in leaves
 * behind kept AppStartActivityTest's user id sign-in, run next, from opening the main screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = LocalCloudApp::class, shadows = [PhoneResultReceiver::class], instrumentedPackages = ["de.greenrobot.event"])
class OlderSignInScreensTest {

    private var login: ActivityController<LoginActivity>? = null

    @After
    fun close() {
        login?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        ReflectionHelpers.setStaticField(LoginPrefManager::class.java, "instance", null)
        LocalCloudApp.server?.let {
            it.stop()
            LocalCloudApp.server = null
            ApplicationProvider.getApplicationContext<android.content.Context>().contentResolver
                .delete(FileProviderUris.UserInformation.getContentUri(), null, null)
            JioUtils.jioUser = null
            JioUtils.updateJioUser = false
        }
        org.koin.core.context.stopKoin()
    }

    /** The activities the app started until [screen] is, or 10 s passed; the main looper runs meanwhile. */
    private fun awaitStart(screen: Class<*>): Intent? {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val started = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
            if (started?.component?.className == screen.name) return started
            if (started == null) Thread.sleep(10)
        }
        return null
    }

    @Test
    fun userIdAndPasswordSignInOpensTheFirstRunSteps() {
        // The storage access the screen needs, as the permission screen asks for it.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
            .grantPermissions(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        login = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val screen = login!!.get()
        screen.findViewById<EditText>(R.id.email).setText("ann@mail.example")
        screen.findViewById<EditText>(R.id.password).setText("secret")
        screen.findViewById<android.view.View>(R.id.login_sign_in_button).performClick()

        // A first sign-in opens the account on the cloud service; the network preference is not agreed yet.
        assertTrue(awaitStart(WelcomeActivity::class.java) != null)
        assertTrue(screen.isFinishing)
        assertTrue(JioUtils.fetchUserDetails(screen)?.title != null)
    }
}
