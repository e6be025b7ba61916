package com.meldalia.cloud.tej.amiko.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import cloudserver.Account
import com.galsavik.filesdk.until
import com.meldalia.cloud.tej.PhoneResultReceiver
import com.meldalia.cloud.tej.amiko.ServerStrings
import com.meldalia.cloud.tej.client.app.EmailVerifyActivity
import com.meldalia.cloud.tej.client.app.ReferAndEarnBonusActivity
import com.meldalia.cloud.tej.client.frag.CloudSignedInApp
import com.meldalia.cloud.tej.client.frag.FragmentVerifyLogin
import com.vallelia.jio.jiosdk.service.JioBackgroundService
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.LocalCloud
import com.vallelia.jio.jiosdk.answer
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.network.implementations.JioHTTPManager
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.util.JioUtils
import jio.cloud.drive.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.ResourceIds

/** The account's jobs against the cloud service's stand-in: verifying an e-mail, the referral code, account recovery, a free account's plan answers. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = CloudSignedInApp::class, shadows = [PhoneResultReceiver::class])
class AccountJobsTest {

    private val app: Context = ApplicationProvider.getApplicationContext()
    private val server get() = CloudSignedInApp.server
    private val opened = ArrayList<ActivityController<*>>()

    @After
    fun close() {
        opened.forEach { it.pause().stop().destroy() }
        CloudSignedInApp.close()
    }

    private fun <T : android.app.Activity> start(type: Class<T>, intent: Intent = Intent(app, type)): T =
        Robolectric.buildActivity(type, intent).also { opened.add(it) }.setup().get()

    /** Verifies [email] (or a mobile number) with the service's one-time password, as the profile's verify screens ask for it. */
    private fun verify(mobile: String, email: String) {
        val controller = DataRepository.jioController
        answer(JioResultReceiver.RESULT_SERVER, -1) { controller.verifyMobileOrEmail(mobile, email, it) }
        val otp = Account.sentOtp(server, mobile.ifEmpty { email })
        answer(JioResultReceiver.RESULT_SERVER, -1) { controller.verifyMobileOrEmailOtp(mobile, email, "", otp, it) }
    }

    @Test
    fun anEmailIsVerifiedWithTheOneTimePasswordTheServiceSent() {
        val screen = start(EmailVerifyActivity::class.java, Intent(app, EmailVerifyActivity::class.java).putExtra("is_email_verification_req", true))
        until { screen.findViewById<EditText>(ResourceIds.txt_email_input) != null }
        screen.findViewById<EditText>(ResourceIds.txt_email_input).setText("ann@mail.example")
        screen.findViewById<View>(ResourceIds.sendOTPEmail).performClick()
        until { screen.findViewById<EditText>(R.id.otp_input)?.isShown == true }

        screen.findViewById<EditText>(R.id.otp_input).setText(Account.sentOtp(server, "ann@mail.example"))
        screen.findViewById<View>(R.id.verify_button).performClick()
        until { screen.findViewById<View>(R.id.success_view).visibility == View.VISIBLE }

        // The account now holds the address as verified (its user request, with the app's session).
        val request = URL(server.url() + "/security/users").openConnection() as HttpURLConnection
        request.setRequestProperty("Authorization", JioBackgroundService.buildAuthHeader(app))
        val account = JSONObject(request.inputStream.readBytes().decodeToString())
        assertEquals("ann@mail.example", account.getString("emailId"))
        assertTrue(account.getBoolean("isEmailIdVerified"))
    }

    @Test
    fun theReferralScreenShowsTheAccountsCode() {
        val screen = start(ReferAndEarnBonusActivity::class.java)
        until { screen.findViewById<TextView>(R.id.referral_code_tv)?.text?.length == 8 }
        // The code is the account's own: the account's answer carries it from now on.
        assertEquals(screen.findViewById<TextView>(R.id.referral_code_tv).text.toString(), JioUtils.fetchUserDetails(app)!!.email)
    }

    @Test
    fun anAccountIsRecoveredByTheOneTimePasswordSentToItsEmail() {
        // Ann's account holds her mobile number and address as verified; a new account signs in with that number.
        verify("9876543210", "")
        verify("", "ann@mail.example")
        val annId = CloudSignedInApp.signedIn.title
        JioUtils.jioUser = LocalCloud.signIn(app, "9876543210", "new")

        ServerStrings.receive(mapOf("auth" to mapOf("verify" to "Verify", "send_otp_on_email_text" to "Send OTP")))
        val screen = start(RecoverAccountActivity::class.java)
        screen.findViewById<View>(R.id.tv_verify_email).performClick()
        until { screen.supportFragmentManager.findFragmentById(ResourceIds.layout_container) is FragmentVerifyLogin }
        until { screen.findViewById<TextView>(R.id.action_button)?.text == "Send OTP" }
        screen.findViewById<View>(R.id.action_button).performClick()
        until { screen.findViewById<TextView>(R.id.action_button).text == "Verify" }
        screen.findViewById<EditText>(R.id.otp_input).setText(Account.sentOtp(server, "ann@mail.example"))
        screen.findViewById<View>(R.id.action_button).performClick()
        until { LoginPrefManager.getInstance(app)!!.getBoolean("IsMapAccount", false) == true }

        // The number now opens Ann's account.
        assertEquals(annId, LocalCloud.signIn(app, "9876543210", "secret").title)
    }

    @Test
    fun aFreeAccountHasNoFamilyOrdersOrPromotions() {
        val http = JioHTTPManager(app)
        runBlocking {
            assertEquals(0, http.getMemberDetails().familyDetails.size)
            assertEquals(0, http.getOrderHistory().orderDetails.size)
            assertEquals(0L, http.getStorage().summary.totalPromotionQuota)
        }
    }
}
