package com.galsavik.mhood.services.api.accounts.authentication

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.galsavik.mhood.libsso.JSSSsoService
import com.galsavik.mhood.libsso.R
import com.galsavik.mhood.services.api.accounts.authentication.provider.AuthenticationProviderFactory
import com.galsavik.mhood.services.api.accounts.authentication.provider.StandInAuthenticationProvider
import com.galsavik.mhood.services.api.util.JioConstants
import com.galsavik.mhood.services.api.util.JioPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowPausedAsyncTask
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Executor { it.run() })
        JioPreferences.getInstance(context).clearAuthentication()
        StandInAuthenticationProvider.registerAccount("asha", "Secret123")
    }

    private fun signIn(user: String, password: String): ActivityController<LoginActivity> {
        val controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
        val activity = controller.get()
        activity.findViewById<EditText>(R.id.login_username).setText(user)
        activity.findViewById<EditText>(R.id.login_password).setText(password)
        activity.findViewById<Button>(R.id.btn_login).performClick()
        ShadowLooper.idleMainLooper()
        return controller
    }

    @Test
    fun rightPasswordOpensSessionAndReportsSuccess() {
        val activity = signIn("asha", "Secret123").get()

        assertTrue(AuthenticationProviderFactory.createProvider(context).sessionActive())
        assertEquals("asha", JioPreferences.getInstance(context).getString(JioConstants.PREFS_ACTIVE_USER))
        assertEquals(PublicAPIConstants.RESULT_LOGIN_SUCCESS, shadowOf(activity).resultCode)
    }

    @Test
    fun wrongPasswordOpensNoSession() {
        val activity = signIn("asha", "wrong").get()

        assertFalse(AuthenticationProviderFactory.createProvider(context).sessionActive())
        assertEquals(PublicAPIConstants.RESULT_LOGIN_CANCELLED, shadowOf(activity).resultCode)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun signedInUserLogsOutOverAValidatedNetwork() {
        JSSSsoService.getInstance(context)
        val cm = context.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        val provider = AuthenticationProviderFactory.createProvider(context)
        provider.login("asha", "Secret123")

        // A live session: the screen opens on the logout question (request code 6); OK logs out.
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.onPositiveButtonClicked(6)
        for (i in 0 until 200) {
            ShadowLooper.idleMainLooper()
            if (!provider.sessionActive()) break
            Thread.sleep(5)
        }

        assertFalse(provider.sessionActive())
    }

    @Test
    fun mobileNumberAndPasswordSignInAsThatNumber() {
        StandInAuthenticationProvider.registerAccount("+919876543210", "Secret123")
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.btn_jio_phone).performClick()
        activity.findViewById<EditText>(R.id.login_mobile_number).setText("9876543210")
        activity.findViewById<EditText>(R.id.login_password).setText("Secret123")
        activity.findViewById<Button>(R.id.btn_login).performClick()
        ShadowLooper.idleMainLooper()

        assertTrue(AuthenticationProviderFactory.createProvider(context).sessionActive())
        assertEquals("+919876543210", JioPreferences.getInstance(context).getString(JioConstants.PREFS_ACTIVE_USER))
    }

    @Test
    fun passwordResetReturningNoDataSwitchesToUserIdEntry() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.btn_jio_phone).performClick()
        // Trouble logging in opens the native reset flow (request 101); it ends with 201 and no result intent.
        activity.findViewById<View>(R.id.login_button_trouble_logging_in).performClick()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, 201, null)
        ShadowLooper.idleMainLooper()

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.login_username).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.login_mobile).visibility)
    }
}
