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
import org.robolectric.annotation.GraphicsMode
import unnamed.ResourceIds
import com.meldalia.cloud.tej.amiko.fragment.StorageFragment

/** Native graphics: the started App's own Robolectric sandbox, shared with the program's other start tests. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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

/** The storage screen of a user signed in to the cloud service's stand-in (the Files tab's app, CloudSignedInApp). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = com.meldalia.cloud.tej.client.frag.CloudSignedInApp::class, shadows = [com.meldalia.cloud.tej.PhoneResultReceiver::class])
class NewStorageActivityOnTheServiceTest {

    private var screen: org.robolectric.android.controller.ActivityController<NewStorageActivity>? = null

    @After
    fun close() {
        screen?.pause()?.stop()?.destroy()
        com.meldalia.cloud.tej.client.frag.CloudSignedInApp.close()
    }

    @Test
    fun theStorageScreenShowsTheSpaceUsedAndAllottedOnTheServer() {
        val app = ApplicationProvider.getApplicationContext<android.content.Context>()
        // Three bytes uploaded from another device of the user.
        val file = java.io.File(app.cacheDir, "notes.txt").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val root = com.meldalia.cloud.tej.client.frag.CloudSignedInApp.signedIn.region!!
        com.vallelia.jio.jiosdk.http.UploadHttpTasks(app).uploadFileSingle(com.vallelia.jio.jiosdk.system.ISdkEventInterface.UploadItem().apply {
            absolutePath = file.path; displayPath = file.path; parentKey = root; imageSize = 3 }, root, {},
            object : unnamed.ErrorCallback { override fun onError(t: Throwable?) { throw AssertionError(t) } }, null, false, "h-notes", false)

        // The home screen's storage card opens it naming itself.
        val intent = Intent(app, NewStorageActivity::class.java).putExtra("screen_name", "Storage")
        screen = Robolectric.buildActivity(NewStorageActivity::class.java, intent).setup()
        val storage = screen!!.get().supportFragmentManager.findFragmentById(ResourceIds.frameLayout) as StorageFragment

        // The free plan's space, and the space used of the space allotted.
        val allotted = com.meldalia.cloud.tej.common.Util.getFileSize(cloudserver.CloudServer.FREE_PLAN_QUOTA)
        com.galsavik.filesdk.until { storage.mFreeStorageText.text.toString() == " ($allotted)" }
        val used = storage.mSpaceUsedTextView.text.toString()
        assertTrue(used, com.meldalia.cloud.tej.common.Util.getFileSize(3) in used && allotted in used)
    }
}
