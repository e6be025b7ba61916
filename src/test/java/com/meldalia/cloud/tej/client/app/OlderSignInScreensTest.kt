package com.meldalia.cloud.tej.client.app

import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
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
        freshProcessState()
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
