package com.meldalia.cloud.tej.twofa

import com.galsavik.filesdk.tap
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import cloudserver.CloudServer
import com.galsavik.filesdk.until
import com.meldalia.cloud.tej.client.app.MainActivity
import com.meldalia.cloud.tej.client.app.ReferAndEarnBonusActivity
import com.meldalia.cloud.tej.client.frag.CloudSignedInApp
import com.meldalia.cloud.tej.security.ui.SecurityOptionsScreen
import com.meldalia.cloud.tej.twofa.manager.AppLockManager
import com.meldalia.cloud.tej.twofa.ui.CreateNewPassphraseScreen
import com.meldalia.cloud.tej.twofa.ui.EnterOTPScreen
import com.meldalia.cloud.tej.twofa.ui.PassphraseSubmissionScreen
import com.meldalia.cloud.tej.twofa.ui.TwoFAActivity
import com.vallelia.jio.jiosdk.repository.JCSecurityRepository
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.AMPreferences
import unnamed.CryptoUtils

/** The screen a two-factor activity shows. */
fun TwoFAActivity.screen(): Fragment? =
    (supportFragmentManager.findFragmentById(R.id.twofa_nav_host) as NavHostFragment).childFragmentManager.primaryNavigationFragment

fun Fragment.type(id: Int, text: String) = requireView().findViewById<EditText>(id).setText(text)

/**
 * On the security options: "set passphrase" with [passphrase] twice and the one-time password the cloud stand-in [server]
 * mailed to ann@mail.example for it; back on the options once two-factor is on.
 */
fun TwoFAActivity.setPassphrase(passphrase: String, server: CloudServer) {
    val list = (screen() as SecurityOptionsScreen).requireView().findViewById<RecyclerView>(R.id.securityOptionsList)
    // None, device lock, set passphrase.
    until { list.findViewHolderForAdapterPosition(2) != null }
    tap(list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById(R.id.securityOptionListItemParent))
    until { screen() is CreateNewPassphraseScreen }
    val create = screen()!!
    create.type(R.id.passphrase_entry, passphrase)
    create.type(R.id.passphrase_reentry, passphrase)
    tap(create.requireView().findViewById(R.id.get_otp_button))
    until { screen() is EnterOTPScreen }

    val enter = screen()!!
    enter.type(R.id.enterOtpEditText, server.sentTwoFactorOtp("ann@mail.example")!!)
    tap(enter.requireView().findViewById(R.id.submit_otp_passphrase))
    // The success message, then back to the options, now with the passphrase in use.
    until { screen() is SecurityOptionsScreen }
}

/**
 * The app lock's two-factor screens (TwoFAActivity) against the cloud service: a passphrase set on the security screen.
 * A sandbox of its own (instrumentedPackages): a start after another test's in one sandbox builds the sdk's security
 * service on the default address (the two-factor requests then reach no server).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = CloudSignedInApp::class, instrumentedPackages = ["com.meldalia.cloud.tej.twofa"])
class TwoFactorTest {

    private val app: Context = ApplicationProvider.getApplicationContext()
    private val opened = mutableListOf<ActivityController<*>>()

    @After
    fun close() {
        opened.reversed().forEach { it.pause().stop().destroy() }
        CloudSignedInApp.close()
    }

    private fun twoFa(intent: Intent): TwoFAActivity {
        assertEquals(TwoFAActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(TwoFAActivity::class.java, intent).setup().also { opened += it }.get()
    }

    @Test
    fun aPassphraseSetOnTheSecurityScreenWithTheMailedOneTimePasswordTurnsTheLockOn() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { opened += it }.get()
        // The home screen's security entry (RCTBrateRiaUtils) opens the security options.
        AppLockManager.openSecurityScreen(main)
        val twoFa = twoFa(shadowOf(main).nextStartedActivity)
        twoFa.setPassphrase("sunrise42", CloudSignedInApp.server)
        assertTrue(JioUtils.fetchUserDetails(app)!!.verified)
        assertEquals("customPassphrase", AMPreferences.getString(app, "SelectedSecurity"))
        assertEquals(4, (twoFa.screen()!!.requireView().findViewById<RecyclerView>(R.id.securityOptionsList)).adapter!!.itemCount)
    }
}

/** The app lock asking for the two-factor passphrase. A sandbox of its own, as [TwoFactorTest]'s. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = CloudSignedInApp::class, instrumentedPackages = ["com.meldalia.cloud.tej.security"])
class AppLockTest {

    private val app: Context = ApplicationProvider.getApplicationContext()
    private val opened = mutableListOf<ActivityController<*>>()

    @After
    fun close() {
        opened.reversed().forEach { it.pause().stop().destroy() }
        CloudSignedInApp.close()
    }

    private fun twoFa(intent: Intent): TwoFAActivity {
        assertEquals(TwoFAActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(TwoFAActivity::class.java, intent).setup().also { opened += it }.get()
    }

    @Test
    fun theAppLockAsksForThePassphraseCountsAWrongOneAndLetsTheRightOneIn() {
        // Two-factor sign-in turned on with the passphrase "sunrise42" (what the security screen sends).
        runBlocking {
            JCSecurityRepository.sendOTPFor2FA()
            val hash = CryptoUtils.hmacSha256Hex("sunrise42", JioUtils.fetchUserDetails(app)!!.title!!)!!
            JCSecurityRepository.enable2FA(CloudSignedInApp.server.sentTwoFactorOtp("ann@mail.example")!!, hash)
        }
        AMPreferences.applyString(app, "SelectedSecurity", "customPassphrase")

        // A referral notice opened from the tray: the app is locked since its start.
        val intent = Intent(app, ReferAndEarnBonusActivity::class.java).putExtra("intent_open_referral_action", "open")
        val refer = Robolectric.buildActivity(ReferAndEarnBonusActivity::class.java, intent).setup().also { opened += it }.get()
        val twoFa = twoFa(shadowOf(refer).nextStartedActivity)
        val submit = twoFa.screen() as PassphraseSubmissionScreen

        submit.type(R.id.passphrase_entry, "sunset42")
        tap(submit.requireView().findViewById(R.id.submit_button))
        until { submit.requireView().findViewById<View>(R.id.error_text).visibility == View.VISIBLE }
        assertEquals(1, AMPreferences.getInt(app, "InvalidPassPhraseLimit"))

        submit.type(R.id.passphrase_entry, "sunrise42")
        tap(submit.requireView().findViewById(R.id.submit_button))
        until { twoFa.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(twoFa).resultCode)
    }
}
