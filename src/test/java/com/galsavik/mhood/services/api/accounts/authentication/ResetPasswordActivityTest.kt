package com.galsavik.mhood.services.api.accounts.authentication

import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.galsavik.mhood.libsso.R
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
class ResetPasswordActivityTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Executor { it.run() })
        StandInAuthenticationProvider.registerAccount("meera", "Secret123")
    }

    /** The intent the forgot-password screen builds once the server sent the OTP. */
    private fun resetIntent(): Intent {
        val intent = Intent(context, OTPActivity::class.java)
            .putExtra(OTPActivity.EXTRA_LOGIN_TROUBLE_TYPE, LoginTroubleType.FORGOT_PASSWORD)
        val otp = Robolectric.buildActivity(OTPActivity::class.java, intent).setup().get()
        otp.findViewById<EditText>(R.id.login_jio_id).setText("meera")
        otp.findViewById<Button>(R.id.button_submit).performClick()
        ShadowLooper.idleMainLooper()
        return shadowOf(otp).nextStartedActivity
    }

    private fun submit(otp: (String) -> String, password: String): ResetPasswordActivity {
        val intent = resetIntent()
        val activity = Robolectric.buildActivity(ResetPasswordActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.reset_otp).setText(otp(StandInAuthenticationProvider.sentOtp("meera")!!))
        activity.findViewById<EditText>(R.id.new_password).setText(password)
        activity.findViewById<EditText>(R.id.confirm_password).setText(password)
        activity.findViewById<Button>(R.id.button_submit).performClick()
        // The reset runs on PasswordResetThread; its answer comes back through the main looper.
        // The reset task is set while it runs and cleared again when it failed.
        var started = false
        repeat(200) {
            ShadowLooper.idleMainLooper()
            started = started || activity.restPwdTask != null
            if (activity.isFinishing || (started && activity.restPwdTask == null)) return activity
            Thread.sleep(5)
        }
        return activity
    }

    private fun canSignIn(password: String) =
        AuthenticationProviderFactory.createProvider(context).login("meera", password).isSuccess

    @Test
    fun otpFromTheServerSetsTheNewPassword() {
        val activity = submit({ it }, "NewSecret456")

        assertTrue(activity.isFinishing)
        assertEquals(ResetPasswordActivity.PWD_RESET_RESULT_SUCCESS, shadowOf(activity).resultCode)
        assertTrue(canSignIn("NewSecret456"))
        assertFalse(canSignIn("Secret123"))
    }

    @Test
    fun wrongOtpKeepsTheOldPassword() {
        val activity = submit({ "000000".takeIf { o -> o != it } ?: "111111" }, "NewSecret456")

        assertFalse(activity.isFinishing)
        assertTrue(canSignIn("Secret123"))
    }
}
