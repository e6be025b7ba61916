package com.meldalia.cloud.tej.client.app

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import com.facebook.CallbackManager
import com.galsavik.filesdk.tap
import com.galsavik.filesdk.until
import com.meldalia.cloud.tej.HostApp
import com.meldalia.cloud.tej.amiko.SignedInUser
import com.meldalia.cloud.tej.client.frag.NetworkPreferenceFragment
import com.meldalia.cloud.tej.client.frag.ReferralCodeFragment
import com.meldalia.cloud.tej.client.model.SharedFileInfo
import com.meldalia.cloud.tej.onboarding.OnBoardingNavActivity
import com.meldalia.cloud.tej.onboarding.viewmodel.GetFileInfoTask
import com.meldalia.cloud.tej.onboarding.viewmodel.LoginViewModel
import com.vallelia.jio.jiosdk.UserInformation.LoginPrefManager
import com.vallelia.jio.jiosdk.sync.JioFileCache
import jio.cloud.drive.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import unnamed.FileProviderUris
import unnamed.RemoteConfigSource
import unnamed.StringRepository

/** The first-run steps after a sign-in (WelcomeActivity) and the share picker, each started as the program starts it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = HostApp::class)
class FirstRunAndShareScreensTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val screens = ArrayList<ActivityController<*>>()

    private fun <T : android.app.Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().also { screens.add(it) }.get()

    @After
    fun close() {
        screens.reversed().forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        SignedInUser.signOut()
        org.koin.core.context.stopKoin()
    }

    /** WelcomeActivity as LoginActivity starts it; the user picks Wi-Fi only on its network step. */
    private fun chooseWifiOnly(): WelcomeActivity {
        val welcome = open(WelcomeActivity::class.java, Intent(context, WelcomeActivity::class.java))
        shadowOf(Looper.getMainLooper()).idle()
        val step = welcome.supportFragmentManager.findFragmentById(R.id.layout_container) as NetworkPreferenceFragment
        tap(step.requireView().findViewById<View>(R.id.wifi_only_option))
        return welcome
    }

    private fun startedFrom(welcome: WelcomeActivity): String {
        until { shadowOf(welcome).peekNextStartedActivity() != null }
        return shadowOf(welcome).nextStartedActivity.component!!.className
    }

    @Test
    fun theNetworkChoiceEndsTheFirstRunOnTheMainScreen() {
        SignedInUser.signIn()
        val welcome = chooseWifiOnly()

        assertTrue(startedFrom(welcome) in setOf(MainActivity::class.java.name, EmailVerifyActivity::class.java.name))
        assertEquals(true, LoginPrefManager.getInstance(context)!!.getBoolean("is_network_preference_agreed", false))
    }

    @Test
    fun aNewUserOfferedAReferralGetsTheReferralStepWhoseContinueEndsTheFirstRun() {
        SignedInUser.signIn()
        LoginPrefManager.getInstance(context)!!.putBoolean("is_new_user_referral", true)
        val welcome = chooseWifiOnly()
        until { welcome.supportFragmentManager.findFragmentById(R.id.layout_container) is ReferralCodeFragment }
        shadowOf(Looper.getMainLooper()).idle()

        welcome.supportFragmentManager.findFragmentById(R.id.layout_container)!!.requireView()
            .findViewById<View>(R.id.continue_btn).let(::tap)

        assertTrue(startedFrom(welcome) in setOf(MainActivity::class.java.name, EmailVerifyActivity::class.java.name))
    }

    @Test
    fun theReactFirstRunSendsAVerifiedUserWithNoProfilePhotoToTheMainScreen() {
        SignedInUser.signIn()
        context.contentResolver.update(FileProviderUris.UserInformation.getContentUri(),
            ContentValues().apply { put("isEmailVerified", 1); put("isMobileNumberVerfied", 1) }, null, null)
        val cache = JioFileCache.getOrCreateInstance()!!
        val before = cache.remoteConfig
        cache.remoteConfig = object : RemoteConfigSource by before { override fun getString(tag: String?) = "Yes" }
        try {
            val onBoarding = Robolectric.buildActivity(OnBoardingReactActivity::class.java).get()
            onBoarding.completeFrsFlow(onBoarding, 0)
            assertEquals(MainActivity::class.java.name, shadowOf(onBoarding).nextStartedActivity.component!!.className)
        } finally {
            cache.remoteConfig = before
        }
    }

    @Test
    fun sharingWithNoUserSignedInOpensTheSignInForTheShare() {
        val picker = open(SharePickerActivity::class.java, Intent(context, SharePickerActivity::class.java))

        val signIn = shadowOf(picker).nextStartedActivityForResult.intent
        assertEquals(OnBoardingNavActivity::class.java.name, signIn.component!!.className)
        assertEquals("login_user_from_share_activity", signIn.action)
    }

    @Test
    fun theUploadHandsTheSharedFileToTheShareScreen() {
        SignedInUser.signIn()
        val file = File(context.filesDir, "trip.jpg").apply { writeText("x") }
        val share = Intent(context, SharePickerActivity::class.java).setAction(Intent.ACTION_SEND).setType("image/jpeg")
            .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file))
        val picker = open(SharePickerActivity::class.java, share)
        until { picker.mSelectedText!!.text.isNotEmpty() }

        tap(picker.mUploadButton!!)
        until { shadowOf(picker).peekNextStartedActivity() != null }

        val next = shadowOf(picker).nextStartedActivity
        assertEquals(ShareFileActivity::class.java.name, next.component!!.className)
        assertTrue((next.getSerializableExtra("sharedFileInfo") as Map<*, *>).containsKey(Uri.fromFile(file)))
    }

    @Test
    fun aShareFromTheShareWithScreenOpensTheShareScreenOnce() {
        val from = open(ComponentActivity::class.java, Intent(context, ComponentActivity::class.java).putExtra("calledFrom", "ShareWithJCActivity"))
        val uri = Uri.parse("content://photos/trip.jpg")
        GetFileInfoTask(from, hashMapOf(uri to SharedFileInfo("image/jpeg", "trip.jpg", uri, null)),
            LoginViewModel(KoinJavaComponent.get(StringRepository::class.java), CallbackManager.Factory.create())).execute()

        assertEquals(ShareFileActivity::class.java.name, shadowOf(from).nextStartedActivity.component!!.className)
        assertNull(shadowOf(from).nextStartedActivity)
    }
}
