package com.meldalia.cloud.tej.amiko.activity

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
import com.meldalia.cloud.tej.amiko.fragment.MergeListFragment

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApp::class)
class DeDupeActivityTest {

    @Before
    fun signIn() = SignedInUser.signIn()

    @After
    fun stopTheAppsKoin() {
        SignedInUser.signOut()
        org.koin.core.context.stopKoin()
    }

    @Test
    fun theContactsMergeMenuShowsTheDuplicateList() {
        // The contacts screen's merge item opens it with a plain intent.
        val activity = Robolectric.buildActivity(DeDupeActivity::class.java).setup().get()

        assertTrue(activity.supportFragmentManager.findFragmentById(ResourceIds.fragment_dedupe_container) is MergeListFragment)
    }
}
