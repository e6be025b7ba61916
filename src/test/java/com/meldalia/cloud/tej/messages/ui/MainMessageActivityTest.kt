package com.meldalia.cloud.tej.messages.ui

import com.meldalia.cloud.tej.HostApp
import com.meldalia.cloud.tej.amiko.customui.AMTextView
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
import unnamed.ResourceIds
import unnamed.StringResourceIds2

@RunWith(RobolectricTestRunner::class)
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
}
