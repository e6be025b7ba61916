package com.meldalia.cloud.tej.amiko.contactdetail

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.meldalia.cloud.tej.HostApp
import com.meldalia.cloud.tej.amiko.SignedInUser
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.ResourceIds

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApp::class)
class ContactDetailActivityTest {

    @Before
    fun signIn() = SignedInUser.signIn()

    @After
    fun stopTheAppsKoin() {
        SignedInUser.signOut()
        org.koin.core.context.stopKoin()
    }

    @Test
    fun aContactTapOpensItsDetail() {
        // A tap on a row of the contacts list opens it with the contact and its initials colour.
        val intent = Intent(ApplicationProvider.getApplicationContext(), ContactDetailActivity::class.java)
            .setAction(Intent.ACTION_VIEW).putExtra("contactId", 7).putExtra("contact_initials_color", 0xFF0066FF.toInt())
        val activity = Robolectric.buildActivity(ContactDetailActivity::class.java, intent).setup().get()

        assertTrue(activity.supportFragmentManager.fragments.any { it is ContactDetailFragment })
    }
}
