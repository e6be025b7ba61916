package com.galsavik.mhood.libsso.ui.fragment

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.galsavik.mhood.libcommon.ui.BaseActivityActionBar
import com.galsavik.mhood.libsso.R
import com.galsavik.mhood.services.api.accounts.account.AccountInfo
import com.galsavik.mhood.services.api.accounts.account.provider.AccountProviderFactory
import com.galsavik.mhood.services.api.accounts.authentication.OTPActivity
import com.galsavik.mhood.services.api.accounts.authentication.ResetPasswordActivity
import com.galsavik.mhood.services.api.accounts.authentication.SSOActionService
import com.galsavik.mhood.services.api.accounts.authentication.provider.AuthenticationProviderFactory
import com.galsavik.mhood.services.api.accounts.authentication.provider.StandInAuthenticationProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowPausedAsyncTask
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

/** A host app's account page: the library's screen on a BaseActivityActionBar, as it expects. */
class AccountHost : BaseActivityActionBar() {
    override fun getActionBarMenuId() = -1
    override fun getMenuItems(): HashMap<Int, JioMenuItem>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentManager.beginTransaction().add(android.R.id.content, MyAccountFragment.newInstance(), "account").commit()
    }
}

@RunWith(RobolectricTestRunner::class)
class MyAccountFragmentTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Executor { it.run() })
        StandInAuthenticationProvider.registerAccount("omar", "Secret123")
        AuthenticationProviderFactory.createProvider(context).login("omar", "Secret123")
    }

    private fun open(): AccountHost = Robolectric.buildActivity(AccountHost::class.java).setup().get()
        .also { ShadowLooper.idleMainLooper() }

    private fun View.buttons(): List<Button> = when (this) {
        is Button -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).buttons() }
        else -> emptyList()
    }

    @Test
    fun showsTheSignedInUserAndOpensPasswordChangeForThem() {
        val host = open()
        assertEquals("omar", host.findViewById<TextView>(R.id.account_id).text.toString())

        host.findViewById<Button>(R.id.account_change_pwd).performClick()

        val next = shadowOf(host).nextStartedActivity
        assertEquals(ResetPasswordActivity::class.java.name, next.component!!.className)
        assertEquals("omar", next.getStringExtra(OTPActivity.USER_ID))
        assertEquals(ResetPasswordActivity.PASSWORD_CHANGE, next.getIntExtra(MyAccountFragment.CHANGE_PWD, 0))
    }

    @Test
    fun confirmedLogoutStartsTheLogoutService() {
        val host = open()
        val fragment = host.fragmentManager.findFragmentByTag("account") as MyAccountFragment
        host.findViewById<Button>(R.id.logout_button).performClick()
        ShadowLooper.idleMainLooper()

        val confirm = fragment.childFragmentManager.fragments.single()
        val logout = host.getString(R.string.sso_logout_title)
        confirm.view!!.buttons().single { it.text == logout }.performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(SSOActionService.LOGOUT_ACTION, shadowOf(context).nextStartedService.action)
    }

    @Test
    fun aPickedPictureIsKeptWithTheAccount() {
        val host = open()
        val fragment = host.fragmentManager.findFragmentByTag("account") as MyAccountFragment
        val picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)

        fragment.onActivityResult(MyAccountFragmentCls.REQUEST_CODE_CROP, Activity.RESULT_OK, Intent().putExtra("data", picture))

        val provider = AccountProviderFactory.createProvider(context)
        val deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10)
        while (provider.retrieveAccount(false, true).process<AccountInfo>().photoUrl == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        }
        val kept = File(context.filesDir, "profile_picture.png")
        assertEquals(Uri.fromFile(kept).toString(), provider.retrieveAccount(false, true).process<AccountInfo>().photoUrl)
        assertEquals(true, kept.length() > 0)
    }
}
