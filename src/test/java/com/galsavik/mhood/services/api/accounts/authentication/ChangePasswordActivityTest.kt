package com.galsavik.mhood.services.api.accounts.authentication

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.galsavik.mhood.libsso.R
import com.galsavik.mhood.services.JioConstants
import com.galsavik.mhood.services.api.accounts.authentication.provider.AuthenticationProviderFactory
import com.galsavik.mhood.services.api.accounts.authentication.provider.StandInAuthenticationProvider
import org.junit.Assert.assertEquals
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
class ChangePasswordActivityTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Executor { it.run() })
        StandInAuthenticationProvider.registerAccount("dev", "Secret123")
    }

    private fun buttons(view: View): List<Button> = when (view) {
        is Button -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The waiting screen opens this one with the OTP the user typed (CAF flow, active account). */
    private fun submitNewPassword(otp: (String) -> String, password: String, status: String = JioConstants.STATUS_ACTIVE,
            chosenId: String? = null): ChangePasswordActivity {
        AuthenticationProviderFactory.createProvider(context).sendOTP("dev", null, LoginConstants.OTP_TYPE_RESET_PASSWORD)
        val intent = Intent(context, ChangePasswordActivity::class.java)
            .putExtra(OTPWaitingActivity.OTP_VALUE, otp(StandInAuthenticationProvider.sentOtp("dev")!!))
            .putExtra(OTPActivity.USER_ID, "dev")
            .putExtra(OTPActivity.ACCOUNT_STATUS, status)
        val activity = Robolectric.buildActivity(ChangePasswordActivity::class.java, intent).setup().get()
        chosenId?.let { activity.findViewById<EditText>(R.id.edt_jio_id).setText(it) }
        activity.findViewById<EditText>(R.id.edt_new_pwd).setText(password)
        activity.findViewById<EditText>(R.id.edt_confirm_pwd).setText(password)
        activity.findViewById<Button>(R.id.btn_reset_submit).performClick()
        ShadowLooper.idleMainLooper()
        return activity
    }

    private fun pressOk(activity: ChangePasswordActivity) {
        val dialog = activity.fragmentManager.findFragmentByTag("ChangePasswordActivity.DIALOG_TAG")!!
        val ok = activity.getString(R.string.sso_button_ok)
        buttons(dialog.view!!).single { it.text == ok }.performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun newPasswordIsSetAndHandedBackForSignIn() {
        val activity = submitNewPassword({ it }, "NewSecret456")
        pressOk(activity)

        assertEquals(PublicAPIConstants.RESULT_LAUNCH_lOGIN_ACTIVITY, shadowOf(activity).resultCode)
        assertEquals("NewSecret456", shadowOf(activity).resultIntent.getStringExtra("pswd"))
        assertTrue(AuthenticationProviderFactory.createProvider(context).login("dev", "NewSecret456").isSuccess)
    }

    @Test
    fun aNewPasswordTypedWithATrailingSpaceIsHandedBackAsItWasSet() {
        val activity = submitNewPassword({ it }, "NewSecret456 ")
        pressOk(activity)

        val handedBack = shadowOf(activity).resultIntent.getStringExtra("pswd")!!
        assertTrue(AuthenticationProviderFactory.createProvider(context).login("dev", handedBack).isSuccess)
    }

    @Test
    fun activationKeepsTheChosenIdWithTheNewPasswordForSignIn() {
        submitNewPassword({ it }, "NewSecret456", JioConstants.STATUS_INACTIVE, "devnew")

        assertTrue(AuthenticationProviderFactory.createProvider(context).login("devnew", "NewSecret456").isSuccess)
    }

    @Test
    fun wrongOtpSendsTheUserBackToTheOtpStep() {
        val activity = submitNewPassword({ if (it == "000000") "111111" else "000000" }, "NewSecret456")
        pressOk(activity)

        assertEquals(PublicAPIConstants.RESULT_FOR_OTP_ACTIVITY, shadowOf(activity).resultCode)
        assertTrue(AuthenticationProviderFactory.createProvider(context).login("dev", "Secret123").isSuccess)
    }

    @Test
    fun passwordOfUpTo32CharactersIsSetALongerOneGetsTheLengthRule() {
        val tooLong = submitNewPassword({ it }, "Secret45".repeat(4) + "6")
        val dialog = tooLong.fragmentManager.findFragmentByTag("ChangePasswordActivity.DIALOG_TAG")!!
        fun texts(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
        assertTrue(texts(dialog.view!!).contains("The password must have 8 to 32 characters."))

        pressOk(submitNewPassword({ it }, "Secret45".repeat(4)))
        assertTrue(AuthenticationProviderFactory.createProvider(context).login("dev", "Secret45".repeat(4)).isSuccess)
    }
}
