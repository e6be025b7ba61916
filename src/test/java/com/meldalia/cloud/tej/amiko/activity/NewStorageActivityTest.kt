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
import com.meldalia.cloud.tej.amiko.fragment.StorageFragment

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApp::class)
class NewStorageActivityTest {

    @Before
    fun signIn() = SignedInUser.signIn()

    @After
    fun stopTheAppsKoin() {
        SignedInUser.signOut()
        org.koin.core.context.stopKoin()
    }

    @Test
    fun theHomeStorageCardOpensTheStorageScreen() {
        // The home screen's storage card opens it naming itself.
        val intent = Intent(ApplicationProvider.getApplicationContext(), NewStorageActivity::class.java)
            .putExtra("screen_name", "Storage")
        val activity = Robolectric.buildActivity(NewStorageActivity::class.java, intent).setup().get()

        assertTrue(activity.supportFragmentManager.findFragmentById(ResourceIds.frameLayout) is StorageFragment)
    }
}
