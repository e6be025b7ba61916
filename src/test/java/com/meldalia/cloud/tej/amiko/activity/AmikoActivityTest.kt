package com.meldalia.cloud.tej.amiko.activity

import com.meldalia.cloud.tej.HostApp
import com.meldalia.cloud.tej.amiko.ServerStrings
import com.meldalia.cloud.tej.amiko.customui.AMTextView
import com.meldalia.cloud.tej.amiko.fragment.CABFragment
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

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApp::class)
class AmikoActivityTest {

    @Before
    fun signIn() = SignedInUser.signIn()

    @After
    fun stopTheAppsKoin() {
        SignedInUser.signOut()
        org.koin.core.context.stopKoin()
    }

    @Test
    fun theDrawersContactsScreenShowsTheCloudAddressBook() {
        ServerStrings.receive(mapOf("filesdk" to mapOf("contacts" to "Contacts",
            "go_to_settings_text" to "Go to Settings to turn on contact backup")))
        val activity = Robolectric.buildActivity(AmikoActivity::class.java).setup().get()

        val shown = activity.supportFragmentManager.findFragmentById(ResourceIds.amiko_fragments_container)
        assertTrue(shown is CABFragment)
        assertEquals("Contacts", shown!!.requireView().findViewById<AMTextView>(ResourceIds.title_toolbar).text.toString())
    }
}
