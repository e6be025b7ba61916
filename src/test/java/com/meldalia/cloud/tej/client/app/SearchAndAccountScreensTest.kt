package com.meldalia.cloud.tej.client.app

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galsavik.filesdk.exactly
import com.galsavik.filesdk.row
import com.galsavik.filesdk.store
import com.galsavik.filesdk.until
import com.meldalia.cloud.tej.HostApp
import com.meldalia.cloud.tej.amiko.SignedInUser
import com.meldalia.cloud.tej.amiko.activity.AmikoActivity
import com.meldalia.cloud.tej.amiko.fragment.CABFragment
import com.meldalia.cloud.tej.client.frag.FilesCursorFragment
import com.meldalia.cloud.tej.client.frag.ReferAndEarnBonusFragment
import com.meldalia.cloud.tej.client.app.task.ReferalActivity
import com.meldalia.cloud.tej.client.frag.holder.ReferralFragment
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
import unnamed.ResourceIds

/** The files search, the contacts search and the account screens, each started as the program starts it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = HostApp::class)
class SearchAndAccountScreensTest {

    private val screens = ArrayList<ActivityController<*>>()

    private fun <T : android.app.Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().also { screens.add(it) }.get()

    @Before
    fun signIn() = SignedInUser.signIn()

    @After
    fun close() {
        screens.reversed().forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        SignedInUser.signOut()
        org.koin.core.context.stopKoin()
    }

    /** The texts [view] shows, its lists laid out in a tall window. */
    private fun texts(view: View): List<String> = when {
        view is RecyclerView -> { view.measure(exactly(1000), exactly(100_000)); view.layout(0, 0, 1000, 100_000); view.children().flatMap(::texts) }
        view is TextView && view.isShown -> listOf(view.text.toString())
        view is ViewGroup -> view.children().flatMap(::texts)
        else -> emptyList()
    }

    private fun ViewGroup.children() = (0 until childCount).map { getChildAt(it) }

    @Test
    fun aSearchListsTheStoredFilesWhoseNameMatches() {
        store(row("A1", "trip notes.txt", mime = "document"), row("A2", "beach.jpg"))
        val search = open(FileSearchActivity::class.java, Intent(ApplicationProvider.getApplicationContext(), FileSearchActivity::class.java))

        search.findViewById<EditText>(unnamed.R.id.c).setText("trip")

        val results = { search.supportFragmentManager.fragments.filterIsInstance<FilesCursorFragment>().singleOrNull()?.view }
        until { results()?.let { "trip notes.txt" in texts(it) } == true }
        assertTrue("beach.jpg" !in texts(results()!!))
    }

    @Test
    fun theContactsSearchActionOpensTheContactsSearchScreen() {
        val contacts = open(AmikoActivity::class.java)
        val list = contacts.supportFragmentManager.findFragmentById(ResourceIds.amiko_fragments_container)!!

        list.requireView().findViewById<Toolbar>(ResourceIds.cab_overflow_toolbar).menu.performIdentifierAction(ResourceIds.cab_search_action, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(contacts).nextStartedActivity
        assertEquals(CabSearchActivity::class.java.name, started.component?.className)
        val search = open(CabSearchActivity::class.java, started)

        val shown = search.supportFragmentManager.findFragmentById(ResourceIds.fragment_cab_search_container)
        assertTrue((shown as CABFragment).isInSearchMode)
    }

    @Test
    fun referAndEarnFromTheDrawerShowsItsPage() {
        val screen = open(ReferAndEarnBonusActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(screen.supportFragmentManager.findFragmentById(ResourceIds.fragment_container) is ReferAndEarnBonusFragment)
        assertTrue(screen.supportFragmentManager.findFragmentById(ResourceIds.fragment_container)!!.isResumed)
    }

    @Test
    fun theReferralScreenKeepsOneFormAndTheTypedCodeWhenRecreated() {
        val screen = Robolectric.buildActivity(ReferalActivity::class.java).setup().also { screens.add(it) }
        val forms = { screen.get().supportFragmentManager.fragments.filterIsInstance<ReferralFragment>() }
        forms().single().requireView().findViewById<EditText>(ResourceIds.edit_referral_code).setText("FRND42")

        // The phone recreates the screen, as on a rotation.
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, forms().size)
        assertEquals("FRND42", forms().single().requireView().findViewById<EditText>(ResourceIds.edit_referral_code).text.toString())
    }

    @Test
    fun freeUpSpaceFromTheDrawerShowsItsTexts() {
        val screen = open(FreeUpSpaceActivity::class.java)

        assertEquals("Free up space title", screen.binding.toolbar.titleText.text.toString())
        assertEquals("Free up space desc", screen.binding.descriptionText.text.toString())
        assertTrue(screen.binding.freeUpButton.text.isNotBlank())
    }

    @Test
    fun helpAndLegalFromTheSettingsShowsItsList() {
        val screen = open(HelpAndLegalActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(texts(screen.window.decorView).isNotEmpty())
    }

    @Test
    fun aNewDeviceNotificationOpensMyDevices() {
        val screen = open(MyDevicesActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(screen.supportFragmentManager.fragments.isNotEmpty())
    }

    @Test
    fun anUnprovisionedUserGetsTheWelcomeScreen() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        com.meldalia.cloud.tej.amiko.util.Utils.showUnProvisionedScreen(context)
        val started = shadowOf(context as android.app.Application).nextStartedActivity
        val screen = open(UnProvisionedActivity::class.java, started)

        assertTrue(screen.supportFragmentManager.findFragmentById(ResourceIds.sso_login_content_ll) is unnamed.UnprovisionedWelcomeFragment)
    }
}
