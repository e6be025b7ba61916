package com.galsavik.coresdk.utils

import com.galsavik.coresdk.subsystems.state.model.ComponentDataListModel
import com.vallelia.jio.jiosdk.util.ParserUtil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.SortOrder

/** A page of files from the server, listed by name in the sections of a files screen. */
@RunWith(RobolectricTestRunner::class)
class FileSectionsTest {

    @Test
    fun filesSortedByNameAreListedUnderTheirNamesFirstLetter() {
        val page = """{"objects":[{"objectKey":"P1","objectName":"beach.jpg","parentObjectKey":"ROOT","objectType":"FE",
            "status":"A","sourceFolder":"/sdcard/DCIM","mimeType":"image","sizeInBytes":2048}]}"""
        val model = ComponentDataListModel()

        Util.groupListIntoSections(ParserUtil.getFileListFromFolderJson(JSONObject(page), false)!!, SortOrder.SORT_BY_NAME,
            "allfiles", model, emptyMap(), "")

        assertEquals(listOf("B"), model.allComponentData.keys.toList())
        assertEquals(listOf("beach.jpg"), model.allComponentData.getValue("B").items.map { it.text })
    }
}
