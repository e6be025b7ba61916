package com.galsavik.coresdk.subsystems.state.reducers

import com.galsavik.coresdk.subsystems.state.model.ComponentDataListModel
import com.galsavik.coresdk.subsystems.state.model.ComponentDataModel
import com.galsavik.coresdk.subsystems.state.model.FreeUpSpaceStatusModel
import com.galsavik.coresdk.subsystems.state.model.FreeUpStatusEnum
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.appstate.AppState
import com.galsavik.coresdk.subsystems.state.model.appstate.ComponentDataListModelState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.meldevan.Store
import org.robolectric.RobolectricTestRunner
import com.galsavik.coresdk.utils.AppConstants
import unnamed.FileOperation
import unnamed.FilesSectionItemsLoaded
import unnamed.ItemActionType
import unnamed.LoadedItemModelsForComponentData
import unnamed.ResetFilesContainerData
import unnamed.UpdateFreeUpSpaceStatus

/** What the files data store's actions do to the state the files screens read. */
@RunWith(RobolectricTestRunner::class)
class FilesDataStoreActionsTest {

    private val store = Store<AppState>(ContainerModelReducer::mainReducer, AppState())

    private fun list(vararg ids: String) = ComponentDataListModelState(
        ComponentDataListModel().apply {
            allComponentData["May 2026"] = ComponentDataModel("May 2026", items = ArrayList(ids.map { ItemModel(id = it) }))
        }, false
    )

    @Test
    fun aResetDropsTheLoadedPagesOfThatListOnly() {
        store.state.containerDataState["photos"] = list("a")
        store.state.filePickercontainerDataState["photos"] = list("a")

        store.dispatch(ResetFilesContainerData("photos"))
        assertNull(store.state.containerDataState["photos"])
        assertEquals(1, store.state.filePickercontainerDataState.size)

        store.dispatch(ResetFilesContainerData("photos", true))
        assertTrue(store.state.filePickercontainerDataState.isEmpty())
    }

    @Test
    fun theFreeUpSpaceStatusReachesTheBannerState() {
        store.dispatch(UpdateFreeUpSpaceStatus(FreeUpSpaceStatusModel(FreeUpStatusEnum.FreeUpSpaceAvailable, 200L)))

        val model = store.state.freeUpSpaceStatusstate.freeupStatusModel
        assertEquals(FreeUpStatusEnum.FreeUpSpaceAvailable, model.freeUpSpaceStatus)
        assertEquals(200L, model.freeUpSpaceAvailable)
    }

    @Test
    fun aSyncedDeleteRemovesTheItemsAndAnUpdateReplacesThem() {
        store.state.containerDataState["photos"] = list("a", "b")

        store.dispatch(LoadedItemModelsForComponentData("photos", arrayListOf(ItemModel(id = "b", text = "renamed")), "photos",
            arrayListOf(FileOperation(ItemActionType.modify))))
        assertEquals("renamed", store.state.containerDataState["photos"]!!.dataListModel.allComponentData["May 2026"]!!.items[1].text)

        store.dispatch(LoadedItemModelsForComponentData("photos", arrayListOf(ItemModel(id = "a")), "photos",
            arrayListOf(FileOperation(ItemActionType.delete))))
        assertEquals(listOf("b"), store.state.containerDataState["photos"]!!.dataListModel.allComponentData["May 2026"]!!.items.map { it.id })
    }

    @Test
    fun aBatchMovedIntoThePrivateFolderLeavesTheList() {
        store.state.containerDataState["photos"] = list("a", "b")

        store.dispatch(LoadedItemModelsForComponentData("photos", arrayListOf(ItemModel(id = "a")), "photos",
            arrayListOf(FileOperation(ItemActionType.moveToPrivateFolder))))
        assertEquals(listOf("b"), store.state.containerDataState["photos"]!!.dataListModel.allComponentData["May 2026"]!!.items.map { it.id })
    }

    @Test
    fun aLoadedPageJoinsTheAudioPlayersListWithItsAudioFilesOnly() {
        val audio = AppConstants.AUDIO_INTERMEDIATE_SCREEN
        store.state.containerDataState[audio] = ComponentDataListModelState(ComponentDataListModel().apply {
            allComponentData["primaryPhotos"] = ComponentDataModel("primaryPhotos", items = arrayListOf(ItemModel(id = "a")))
        }, false)
        fun item(id: String, mime: String) = ItemModel(id = id, itemAdditionalInformation = hashMapOf("mimeType" to mime))

        store.dispatch(FilesSectionItemsLoaded(audio, arrayListOf(item("a", "audio"), item("b", "audio"), item("c", "image")), AppConstants.SORT_DESC))
        store.dispatch(FilesSectionItemsLoaded(audio, arrayListOf(item("z", "audio")), AppConstants.SORT_ASC))

        assertEquals(listOf("z", "a", "b"), store.state.containerDataState[audio]!!.dataListModel.allComponentData["primaryPhotos"]!!.items.map { it.id })
    }
}
