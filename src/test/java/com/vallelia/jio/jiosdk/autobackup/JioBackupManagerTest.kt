package com.vallelia.jio.jiosdk.autobackup

import android.app.Application
import android.content.ContentValues
import androidx.test.core.app.ApplicationProvider
import com.galsavik.filesdk.FilesTestKoin
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.meldalia.cloud.tej.sdk.helper.RemoteConfigWrapper
import com.vallelia.jio.jiosdk.autobackup.core.DbHelper
import com.vallelia.jio.jiosdk.sync.JioFileCache
import jio.cloud.drive.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class JioBackupManagerTest {

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val cache = JioFileCache.getOrCreateInstance()!!
    private val before = cache.remoteConfig

    @Before
    fun setUp() {
        FilesTestKoin.startSdk()
        // The app's remote config as its files helper sets it up: Firebase's, with the in-app defaults.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_def)
        cache.remoteConfig = RemoteConfigWrapper()
        // The backup database is a process-wide singleton that an earlier test may have opened.
        ReflectionHelpers.setStaticField(DbHelper::class.java, "sInstance", null)
    }

    @After
    fun tearDown() {
        cache.remoteConfig = before
        stopKoin()
    }

    @Test
    fun anUploadCountsAsFailedOnlyPastTheDefaultRetryBudget() {
        val manager = JioBackupManager(GlobalContext.get().get(named("DBService")))
        val db = DbHelper.getInstance(context, manager)
        for ((path, retries) in listOf("/a.jpg" to 5, "/b.jpg" to 6)) {
            db.insert("backlog", ContentValues().apply {
                put("mediastore_id", retries); put("media_type", "image"); put("file_path", path)
                put("upload_path", "/"); put("retrycount", retries)
            })
        }

        // android_upload_retry_count 3 and two tries more: five.
        assertEquals(listOf("/b.jpg"), manager.getFailedFiles().map { it.contentUri })
    }
}
