package com.galsavik.coresdk.subsystems.persistence.implementation

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.galsavik.coresdk.subsystems.state.model.ComponentKind
import com.galsavik.coresdk.subsystems.state.model.ContainerListModel
import com.galsavik.coresdk.subsystems.state.model.OptionSectionModel
import com.vallelia.jio.jiosdk.Repository.ContainerCallback
import com.vallelia.jio.jiosdk.database.room.RemoteRoomDBManager
import com.vallelia.jio.jiosdk.exception.JioTejException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AppDatabaseHolder

/** On a fresh install the files stores seed themselves from the bundled files_bulk.json. */
@RunWith(RobolectricTestRunner::class)
class FilesBulkAssetTest {

    private fun <T> into(queue: LinkedBlockingQueue<T>) = object : ContainerCallback<T> {
        override fun onResult(data: T) {
            queue.add(data)
        }
        override fun onFault(error: JioTejException?) {
            throw AssertionError("fault")
        }
    }

    @Test
    fun aFreshStoreSeedsTheScreensAndTheOptionSectionFromTheAsset() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // As sdkModule makes the RemoteModuleRepository that FilesDependencyContainer hands its stores.
        val holder = AppDatabaseHolder(context)
        val rooms = RemoteRoomDBManager(holder)

        val containers = LinkedBlockingQueue<ContainerListModel>()
        runBlocking(Dispatchers.IO) {
            FilesContainerModelPersistentStore(context, rooms).readBackendContainerModels(into(containers), context)
        }
        val myFiles = containers.poll(10, TimeUnit.SECONDS)!!.allContainers["myfiles"]!!
        assertEquals("My Files", myFiles.title)
        // The tiles and the list that FilesDataStore fills under "files" and "filesList".
        assertEquals(listOf("files" to ComponentKind.grid, "filesList" to ComponentKind.list),
            myFiles.components.take(2).map { it.id to it.kind })

        val options = LinkedBlockingQueue<OptionSectionModel>()
        runBlocking(Dispatchers.IO) {
            FilesOptionDataPersistentStore(rooms).loadOptionSection(into(options), context)
        }
        assertNotNull(options.poll(10, TimeUnit.SECONDS))
        holder.database.close()
    }
}
