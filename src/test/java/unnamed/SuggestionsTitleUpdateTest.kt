package unnamed

import com.galsavik.coresdk.subsystems.state.model.ComponentDataListModel
import com.galsavik.coresdk.subsystems.state.model.ComponentDataModel
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.coresdk.subsystems.state.model.appstate.AppState
import com.galsavik.coresdk.subsystems.state.reducers.ContainerModelReducer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.meldevan.Action
import org.meldevan.Store
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SuggestionsTitleUpdateTest {

    @Test
    fun renamingASuggestedFileRetitlesOnlyThatItem() {
        val store = Store<AppState>(ContainerModelReducer::mainReducer, AppState())
        val dispatcher = object : ActionDispatcher {
            override fun dispatch(action: Action) = store.dispatch(action)
        }
        val section = ComponentDataModel("today", items = arrayListOf(ItemModel("a"), ItemModel("b")))
        dispatcher.dispatch(LoadedFilesContainerState("suggestions", ComponentDataListModel(linkedMapOf("today" to section))))

        runBlocking { SuggestionsTitleUpdate("a", "Trip.jpg", dispatcher).start() }

        val items = store.state.containerDataState["suggestions"]?.dataListModel?.allComponentData?.get("today")?.items
        assertEquals(listOf("Trip.jpg", ""), items?.map { it.text })
    }
}
