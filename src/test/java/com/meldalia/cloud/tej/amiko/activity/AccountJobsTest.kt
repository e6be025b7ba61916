package com.meldalia.cloud.tej.amiko.activity

import com.galsavik.filesdk.tap
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import cloudserver.Account
import com.galsavik.filesdk.until
import com.meldalia.cloud.tej.PhoneResultReceiver
import com.meldalia.cloud.tej.client.app.EmailVerifyActivity
import com.meldalia.cloud.tej.client.app.ReferAndEarnBonusActivity
import com.meldalia.cloud.tej.client.frag.CloudSignedInApp
import com.vallelia.jio.jiosdk.service.JioBackgroundService
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject
import com.vallelia.jio.jiosdk.network.implementations.JioHTTPManager
import com.vallelia.jio.jiosdk.util.JioUtils
import jio.cloud.drive.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.ResourceIds

/** The account's jobs against the cloud service's stand-in: verifying an e-mail, the referral code, a free account's plan answers. */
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

    @Test
    fun anEmailIsVerifiedWithTheOneTimePasswordTheServiceSent() {
        val screen = start(EmailVerifyActivity::class.java, Intent(app, EmailVerifyActivity::class.java).putExtra("is_email_verification_req", true))
        until { screen.findViewById<EditText>(ResourceIds.txt_email_input) != null }
        screen.findViewById<EditText>(ResourceIds.txt_email_input).setText("ann@mail.example")
        tap(screen.findViewById(ResourceIds.sendOTPEmail))
        until { screen.findViewById<EditText>(R.id.otp_input)?.isShown == true }

        screen.findViewById<EditText>(R.id.otp_input).setText(Account.sentOtp(server, "ann@mail.example"))
        tap(screen.findViewById(R.id.verify_button))

        // The account now holds the address as verified (its user request, with the app's session), and the screen says so.
        until { account().optBoolean("isEmailIdVerified") }
        assertEquals("ann@mail.example", account().getString("emailId"))
        until { screen.findViewById<View>(R.id.success_view).visibility == View.VISIBLE }
    }

    private fun account(): JSONObject {
        val request = URL(server.url() + "/security/users").openConnection() as HttpURLConnection
        request.setRequestProperty("Authorization", JioBackgroundService.buildAuthHeader(app))
        return JSONObject(request.inputStream.readBytes().decodeToString())
    }

    @Test
    fun theReferralScreenShowsTheAccountsCode() {
        val screen = start(ReferAndEarnBonusActivity::class.java)
        until { screen.findViewById<TextView>(R.id.referral_code_tv)?.text?.length == 8 }
        // The code is the account's own: the account's answer carries it from now on.
        assertEquals(screen.findViewById<TextView>(R.id.referral_code_tv).text.toString(), JioUtils.fetchUserDetails(app)!!.email)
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
