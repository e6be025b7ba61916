package com.galsavik.mhood.services.api.accounts.authentication

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.galsavik.mhood.libsso.R
import com.galsavik.mhood.services.api.accounts.account.JioEmail
import com.galsavik.mhood.services.api.accounts.account.PublicAPIConstants
import com.galsavik.mhood.services.api.accounts.authentication.provider.AuthenticationProviderFactory
import com.galsavik.mhood.services.api.accounts.authentication.provider.StandInAuthenticationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowPausedAsyncTask
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class VerifyContactFieldActivityTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Executor { it.run() })
        StandInAuthenticationProvider.registerAccount("lena", "Secret123")
        AuthenticationProviderFactory.createProvider(context).login("lena", "Secret123")
    }

    /** Adds an email the way the account provider asks for it (its JioActivityResponse intent). */
    private fun addEmail(email: String, otp: (String) -> String): VerifyContactFieldActivity {
        val intent = Intent().setClassName(context, VerifyContactFieldActivity::class.java.name)
            .putExtra("ContactType", PublicAPIConstants.CONTACT_TYPE_EMAIL)
        val activity = Robolectric.buildActivity(VerifyContactFieldActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.email_entry).setText(email)
        activity.findViewById<Button>(R.id.submit_contact).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.otp_layout).visibility)

        activity.findViewById<Button>(R.id.resend_otp_button).performClick()
        ShadowLooper.idleMainLooper()
        activity.findViewById<EditText>(R.id.otp_entry).setText(otp(StandInAuthenticationProvider.sentOtp("lena")!!))
        shadowOf(activity).clickMenuItem(R.id.action_menu_verify)
        ShadowLooper.idleMainLooper()
        return activity
    }

    @Test
    fun emailIsAddedAndConfirmedWithTheOtp() {
        val activity = addEmail("lena@example.com") { it }

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val verified = shadowOf(activity).resultIntent.getParcelableArrayListExtra<JioEmail>("VerifiedContact")!!
        assertTrue("lena@example.com" in verified.map { it.address })
    }

    @Test
    fun wrongOtpKeepsTheScreenOpen() {
        val activity = addEmail("lena.w@example.com") { if (it == "000000") "111111" else "000000" }

        assertFalse(activity.isFinishing)
    }
}
