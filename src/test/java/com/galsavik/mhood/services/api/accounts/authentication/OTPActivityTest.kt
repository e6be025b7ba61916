package com.galsavik.mhood.services.api.accounts.authentication

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.galsavik.mhood.libsso.R
import com.galsavik.mhood.services.api.accounts.authentication.provider.StandInAuthenticationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
class OTPActivityTest {

    @Before
    fun setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Executor { it.run() })
        StandInAuthenticationProvider.registerAccount("ravi", "Secret123")
    }

    private fun forgotPassword(userId: String): OTPActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), OTPActivity::class.java)
            .putExtra(OTPActivity.EXTRA_LOGIN_TROUBLE_TYPE, LoginTroubleType.FORGOT_PASSWORD)
        val activity = Robolectric.buildActivity(OTPActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.login_jio_id).setText(userId)
        activity.findViewById<Button>(R.id.button_submit).performClick()
        ShadowLooper.idleMainLooper()
        return activity
    }

    @Test
    fun knownUserGetsOtpAndMovesOnToPasswordReset() {
        val activity = forgotPassword("ravi")

        assertNotNull(StandInAuthenticationProvider.sentOtp("ravi"))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ResetPasswordActivity::class.java.name, next.component!!.className)
        assertEquals("ravi", next.getStringExtra(OTPActivity.USER_ID))
    }

    @Test
    fun unknownUserGetsNoOtp() {
        val activity = forgotPassword("nobody")

        assertNull(StandInAuthenticationProvider.sentOtp("nobody"))
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
