package com.meldalia.cloud.tej.amiko.activity

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.meldalia.cloud.tej.HostApp
import com.meldalia.cloud.tej.amiko.SignedInUser
import com.meldalia.cloud.tej.client.frag.DeviceAccountFragment
import com.meldalia.cloud.tej.client.frag.WelcomeBackFragment
import com.meldalia.cloud.tej.amiko.util.Utils
import com.meldalia.cloud.tej.client.app.AppStartActivity
import com.vallelia.jio.jiosdk.database.DBHelper
import com.vallelia.jio.jiosdk.system.DeviceAccount
import jio.cloud.drive.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowContentResolver
import unnamed.FileProviderUris
import unnamed.ResourceIds

/** The account recovery, device account and ignored contacts screens, each started as the program starts it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = HostApp::class)
class AccountScreensTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val opened = ArrayList<ActivityController<*>>()

    private fun <T : android.app.Activity> start(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).also { opened.add(it) }.setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    @Before
    fun signIn() = SignedInUser.signIn(emailId = "ann@example.com")

    @After
    fun closeAndStopTheAppsKoin() {
        opened.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        SignedInUser.signOut()
        org.koin.core.context.stopKoin()
    }

    @Test
    fun aRecoveryStartedBeforeOpensTheWelcomeBackScreenWithTheUsersName() {
        // The sign-in screen, where the user signs in whose account recovery was started before: the sign-in
        // flow's next step (LoginViewModel, OnBoardingNavActivity) opens the recovery.
        SignedInUser.signOut()
        val signIn = start(AppStartActivity::class.java, Intent(context, AppStartActivity::class.java))
        // The launcher's own start work (its shared files' load) ends while no user is signed in.
        com.galsavik.filesdk.FilesTestKoin.awaitBackgroundWork()
        shadowOf(Looper.getMainLooper()).idle()
        SignedInUser.signIn()
        Utils.openRecoveryAccountFlow(signIn)

        val next = shadowOf(signIn).nextStartedActivity
        assertEquals(RecoverAccountActivity::class.java.name, next.component?.className)
        val recovery = start(RecoverAccountActivity::class.java, next)

        val shown = recovery.supportFragmentManager.findFragmentById(ResourceIds.layout_container)
        assertTrue(shown is WelcomeBackFragment)
        assertEquals("Welcome back text Ann", shown!!.requireView().findViewById<TextView>(R.id.tv_welcome).text.toString())
    }

    @Test
    fun theAccountsFoundForTheDeviceAreShownWithTheirSignInKind() {
        // As LoginViewModel.loadDeviceAccountList starts it with the accounts the service found.
        val account = DeviceAccount().apply { email = "ann@example.com"; mobile = "9876543210"; loginMode = "G+" }
        val intent = Intent(context, DeviceAccountListActivity::class.java).putExtra("ACCOUNT", arrayListOf(account))
        val activity = start(DeviceAccountListActivity::class.java, intent)

        val shown = activity.supportFragmentManager.findFragmentById(ResourceIds.frameLayout)
        assertTrue(shown is DeviceAccountFragment)
        assertEquals("Google", shown!!.requireView().findViewById<TextView>(ResourceIds.login_type).text.toString())
    }

    @Test
    fun theIgnoredContactsOfARestoreAreListedAndRestoreMovesThemToTheDevice() {
        // Two contacts a restore left on the ignored list.
        listOf("Ann", "Bob").forEachIndexed { i, name ->
            DBHelper.getInstance(context)!!.database!!.insert("contact_info", null, ContentValues().apply {
                put("global_unique_id", "G$i"); put("native_contact_id", i); put("display_name", name)
                put("account_name", "a@example.com"); put("account_type", "com.google"); put("is_restore", 1)
                put("is_best_buddy", 0); put("is_ignore_list", 1); put("is_cab_cached", 0); put("last_modified_time", 0)
            })
        }
        // The phone's sync adapters (none for contacts): the account list holds the device alone.
        ShadowContentResolver.setSyncAdapterTypes(arrayOf())
        val activity = start(IgnoredListActivity::class.java, Intent(context, IgnoredListActivity::class.java))
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.ignored_recycler_view).adapter?.itemCount)

        activity.findViewById<android.view.View>(R.id.restore_contacts_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        context.contentResolver.query(FileProviderUris.ContactInfo.getContentUri(), arrayOf("account_name"), "is_ignore_list=1", null, null)!!.use {
            assertEquals(2, it.count)
            while (it.moveToNext()) assertEquals("self", it.getString(0))
        }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theEmailEditScreenShowsTheAccountsAddress() {
        // The address is the one sign-in stored with the user (SignedInUser, above).
        val intent = Intent(context, EditEmailMobileVarifyActivity::class.java).putExtra("EmailOrMobile", "E")
        val activity = start(EditEmailMobileVarifyActivity::class.java, intent)

        assertEquals("ann@example.com", activity.findViewById<TextView>(R.id.email_edit).text.toString())
    }
}
