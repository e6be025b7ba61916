package com.galsavik.coresdk.utils

import com.galsavik.coresdk.subsystems.state.model.RemoteFileJsonModel
import com.google.gson.Gson
import com.vallelia.jio.jiosdk.database.room.entity.RemoteContainerMainModel
import com.vallelia.jio.jiosdk.database.room.entityWrapper.RemoteMainModelWrapper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The files screen definitions (server answer or files_bulk.json) split into containers and the option section. */
@RunWith(RobolectricTestRunner::class)
class AllContainersDefinitionTest {

    private val definitions = """
        {"modules": [
          {"moduleName": "files", "screenName": "myfiles", "appName": "cloud", "client": "android", "major": "1", "minor": "0",
           "json": {"id": "myfiles", "title": "My Files",
                    "components": [{"id": "files", "index": 0, "kind": "grid", "header": null, "footer": null}]}},
          {"moduleName": "files", "screenName": "filesAccessories", "json": {"sections": []}}
        ]}
    """.trimIndent()

    @Test
    fun containersAreStoredAsTheContainerStoreReadsThemBack() {
        val result = Util.getAllContainerModel(definitions)

        assertEquals("filesAccessories", result.optionSection.screenName)
        val module = result.module.allContainers.single()
        // As the room store keeps a module and FilesContainerModelPersistentStore reads it back.
        val stored = RemoteMainModelWrapper(RemoteContainerMainModel(module))
        val main = JSONObject(stored.json.toString()).get("main").toString()
        val container = Util.mapContainerModel(
            Gson().fromJson(JSONObject(main).getJSONObject("json").toString(), RemoteFileJsonModel::class.java)
        )
        assertEquals("myfiles", container.id)
        assertEquals("My Files", container.title)
        assertEquals("files", container.components.single().id)
    }

    @Test
    fun textThatDoesNotParseGivesNoModules() {
        val result = Util.getAllContainerModel("null")

        assertTrue(result.module.allContainers.isEmpty())
        assertEquals("", result.optionSection.screenName)
    }
}
