package com.meldalia.cloud.tej.messages.ui

import com.meldalia.cloud.tej.HostApp
import com.meldalia.cloud.tej.amiko.customui.AMTextView
import com.meldalia.cloud.tej.amiko.SignedInUser
import androidx.appcompat.widget.Toolbar
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.ResourceIds
import unnamed.StringResourceIds2

/** Native graphics: the started App's own Robolectric sandbox, shared with the program's other start tests. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = HostApp::class)
class MainMessageActivityTest {

    @Before
    fun signIn() = SignedInUser.signIn()

    @After
    fun stopTheAppsKoin() {
        SignedInUser.signOut()
        org.koin.core.context.stopKoin()
    }

    @Test
    fun theDrawersMessagesScreenShowsTheMessageList() {
        val activity = Robolectric.buildActivity(MainMessageActivity::class.java).setup().get()

        val shown = activity.supportFragmentManager.findFragmentById(ResourceIds.message_fragments_container)
        assertTrue(shown is MainMessageActivityFragment)
        assertEquals(activity.getString(StringResourceIds2.nav_drawer_msgs),
            shown!!.requireView().findViewById<AMTextView>(ResourceIds.title_toolbar).text.toString())
    }

    @Test
    fun withNoMessagesTheOverflowOffersNoRestoreOrDeleteAll() {
        val activity = Robolectric.buildActivity(MainMessageActivity::class.java).setup().get()
        val list = activity.supportFragmentManager.findFragmentById(ResourceIds.message_fragments_container)!!

        val menu = list.requireView().findViewById<Toolbar>(ResourceIds.cab_overflow_toolbar).menu
        assertFalse(menu.findItem(ResourceIds.restore_action).isEnabled)
        assertFalse(menu.findItem(ResourceIds.delete_all_msg_action).isEnabled)
    }
}
