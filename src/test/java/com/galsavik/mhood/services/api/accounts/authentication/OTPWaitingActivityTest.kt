package com.galsavik.mhood.services.api.accounts.authentication

import android.app.Application
import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.galsavik.mhood.libsso.R
import com.galsavik.mhood.libsso.ui.fragment.MyAccountFragment
import com.galsavik.mhood.services.api.accounts.authentication.provider.AuthenticationProviderFactory
import com.galsavik.mhood.services.api.accounts.authentication.provider.StandInAuthenticationProvider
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowPausedAsyncTask
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class OTPWaitingActivityTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Executor { it.run() })
        JioPreferences.getInstance(context).clearAuthentication()
    }

    /** The activation step as the OTP screen opens it after sign-up, once the OTP went out. */
    private fun activate(otp: (String) -> String): OTPWaitingActivity {
        AuthenticationProviderFactory.createProvider(context)
            .sendOTP("kiran", null, LoginConstants.OTP_TYPE_ACCOUNT_ACTIVATION)
        val intent = Intent(context, OTPWaitingActivity::class.java)
            .putExtra(OTPActivity.MODE_TYPE, "mobile")
            .putExtra(OTPActivity.USER_ID, "kiran")
            .putExtra(MyAccountFragment.CHANGE_PWD, ResetPasswordActivity.ACCOUNT_ACTIVATION)
        val activity = Robolectric.buildActivity(OTPWaitingActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.edit_otp).setText(otp(StandInAuthenticationProvider.sentOtp("kiran")!!))
        activity.findViewById<Button>(R.id.button_submit).performClick()
        ShadowLooper.idleMainLooper()
        return activity
    }

    @Test
    fun rightOtpActivatesTheAccount() {
        val activity = activate { it }

        assertTrue(activity.isFinishing)
        assertEquals(OTPWaitingActivity.ACCOUNT_ACTIVATION_RESULT_SUCCESS, shadowOf(activity).resultCode)
        assertEquals("mobile", shadowOf(activity).resultIntent.getStringExtra(OTPActivity.MODE_TYPE))
    }

    @Test
    fun wrongOtpLeavesTheScreenOpenAndClearsTheField() {
        val activity = activate { if (it == "000000") "111111" else "000000" }

        assertFalse(activity.isFinishing)
        assertEquals("", activity.findViewById<EditText>(R.id.edit_otp).text.toString())
    }

    @Test
    fun theCountdownLeavesTheScreenOpenWhileTheNewPasswordIsSet() {
        val intent = Intent(context, OTPWaitingActivity::class.java)
            .putExtra(OTPActivity.MODE_TYPE, "mobile")
            .putExtra(OTPActivity.USER_ID, "kiran")
            .putExtra(MyAccountFragment.CHANGE_PWD, ResetPasswordActivity.CAF_ACCOUNT_ACTIVATION)
        val activity = Robolectric.buildActivity(OTPWaitingActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.edit_otp).setText("123456")
        activity.findViewById<Button>(R.id.button_submit).performClick()

        ShadowLooper.idleMainLooper(6, TimeUnit.MINUTES)

        assertFalse(activity.isFinishing)
    }

    @Test
    fun listensForTheOtpSmsAgainAfterThePauseOfASwitchToAnotherApp() {
        val controller = Robolectric.buildActivity(OTPWaitingActivity::class.java,
            Intent(context, OTPWaitingActivity::class.java).putExtra(OTPActivity.USER_ID, "kiran")).setup()

        controller.pause().resume()

        val sms = Intent(OTPWaitingActivity.SMS_RECEIVED)
        assertFalse(shadowOf(context as Application).getReceiversForIntent(sms).isEmpty())
        controller.pause().stop().destroy()
    }
}
