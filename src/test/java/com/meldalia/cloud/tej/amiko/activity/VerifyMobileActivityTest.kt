package com.meldalia.cloud.tej.amiko.activity

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.meldalia.cloud.tej.HostApp
import com.meldalia.cloud.tej.amiko.SignedInUser
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.VerifyMobileBinding

/** Native graphics: the started App's own Robolectric sandbox, shared with the program's other start tests. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = HostApp::class)
class VerifyMobileActivityTest {

    @Before
    fun signIn() = SignedInUser.signIn()

    private var opened: org.robolectric.android.controller.ActivityController<*>? = null

    @After
    fun stopTheAppsKoin() {
        opened?.pause()?.stop()?.destroy()
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        SignedInUser.signOut()
        org.koin.core.context.stopKoin()
    }

    @Test
    fun withoutSmsPermissionTheProfilesMobileCheckTakesTheOtpByHand() {
        // The profile screen opens it with the number to verify.
        val intent = Intent(ApplicationProvider.getApplicationContext(), VerifyMobileActivity::class.java)
            .putExtra("mobile_no", "9876543210")
        val activity = Robolectric.buildActivity(VerifyMobileActivity::class.java, intent).also { opened = it }.setup().get()

        val binding = VerifyMobileBinding.bind(activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))
        assertTrue(binding.otpInput.isEnabled)
        assertTrue(binding.verifyButton.isEnabled)
        assertEquals("OTP no permission text", binding.otpTitleText.text.toString())
    }
}
