package com.meldalia.cloud.tej.amiko.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import cloudserver.Account
import com.galsavik.filesdk.until
import com.meldalia.cloud.tej.amiko.ServerStrings
import com.meldalia.cloud.tej.client.app.EmailVerifyActivity
import com.meldalia.cloud.tej.client.app.ReferAndEarnBonusActivity
import com.meldalia.cloud.tej.client.frag.CloudSignedInApp
import com.meldalia.cloud.tej.client.frag.FragmentVerifyLogin
import com.vallelia.jio.jiosdk.JioDriveAPI
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.LocalCloud
import com.vallelia.jio.jiosdk.answer
import com.vallelia.jio.jiosdk.exception.JioTejException
import com.vallelia.jio.jiosdk.network.implementations.JioHTTPManager
import com.vallelia.jio.jiosdk.referral.JioReferral
import com.vallelia.jio.jiosdk.receiver.JioResultReceiver
import com.vallelia.jio.jiosdk.repository.DataRepository
import com.vallelia.jio.jiosdk.system.JioUser
import com.vallelia.jio.jiosdk.system.JioVersionInfo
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
import unnamed.ReferralService
import unnamed.ResourceIds
import unnamed.AMPreferences

/** The account's jobs against the cloud service's stand-in: verifying an e-mail, the referral code, recovery, the update check, deletion. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = CloudSignedInApp::class)
class AccountJobsTest {

    private val app: Context = ApplicationProvider.getApplicationContext()
    private val server get() = CloudSignedInApp.server
    private val opened = ArrayList<ActivityController<*>>()

    @get:org.junit.Rule val name = org.junit.rules.TestName()
    @org.junit.Before fun mark() = println("TEST START " + name.methodName)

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

        // The account now holds the address as verified: a second verification of it is refused as such.
        var refused: JioTejException? = null
        JioDriveAPI.verifyMobileNumber(app, "", "ann@mail.example", object : JioUser.SuccessListener {
            override fun onSuccess() {}
            override fun onFault(e: JioTejException?) { refused = e }
        })
        until { refused != null }
        assertEquals("SCLN0314", refused!!.code)
    }

    @Test
    fun theReferralScreenShowsTheAccountsCodeWhichAnotherAccountTakesOnce() {
        val screen = start(ReferAndEarnBonusActivity::class.java)
        until { screen.findViewById<TextView>(R.id.referral_code_tv)?.text?.length == 8 }
        val code = screen.findViewById<TextView>(R.id.referral_code_tv).text.toString()

        JioUtils.jioUser = LocalCloud.signIn(app, "bob@mail.example", "pw")
        val results = ArrayList<Any?>()
        val listener = object : ReferralService.ReferralListener {
            override fun onReferralResult(referral: JioReferral?) { results.add(referral) }
            override fun onFault(e: JioTejException?) { results.add(e?.code) }
            override fun onTimeoutTick(value: Long) {}
        }
        JioDriveAPI.applyReferralCode(app, code, listener)
        until { results.size == 1 }
        JioDriveAPI.applyReferralCode(app, code, listener)
        until { results.size == 2 }
        assertTrue(results[0] !is String)
        assertEquals("SCLN0120", results[1])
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
    fun theUpdateCheckAsksForAnUpdateOnceAReleaseNoLongerSupportsThisVersion() {
        val updates = ArrayList<String?>()
        val listener = object : JioVersionInfo.UpdateListener {
            override fun onUpdateAvailable(version: String?) { updates.add(version) }
            override fun onNoUpdate() {}
            override fun onDismissed() {}
            override fun onVersionChecked(notifyUser: String?, updateFromStore: Boolean) {}
            override fun onFault(e: JioTejException?) { updates.add("fault") }
        }
        Account.publishRelease(server, 3, 2)
        JioDriveAPI.getVersionInfo(app, listener, true)
        until { updates.isNotEmpty() }
        assertEquals(listOf("mandatory_upgrade_flag"), updates)
        assertTrue(AMPreferences.getBoolean(app, "mandatory_upgrade_flag"))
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
