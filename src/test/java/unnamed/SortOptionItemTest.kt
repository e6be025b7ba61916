package unnamed

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.privilix.StringProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SortOptionItemTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun koin() {
        // StringProvider reads the saved language through StringPrefManager, which takes the
        // Context from Koin.
        startKoin { modules(module { single<Context> { context } }) }
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun theSortHeaderNamesTheSortAndReportsItsActions() {
        val strings = StringProvider(
            context, "files",
            """{"list":[{"moduleName":"files","json":{"keys":[{"key":"sort_by_az","languages":{"en":"Name"}}]}}]}"""
        )
        val header = SortOptionHeaderModel(
            "",
            ActionItemModel(leftItems = listOf(ActionTypes.sortByAtoZ), rightItems = listOf(ActionTypes.gridLayout)),
            mapOf("kSortType" to "SORT_BY_NAME", "kFolderKey" to "photos")
        )
        val cell = SortOptionItem(header, null, strings, "0", "0")
        val actions = mutableListOf<String?>()
        cell.clickHandler = { _, action -> actions.add(action) }
        val adapter = ComponentAdapter(arrayListOf(cell), CellSpanHelper)
        val holder = adapter.onCreateViewHolder(FrameLayout(context), adapter.getItemViewType(0)) as SortOptionCell
        adapter.onBindViewHolder(holder, 0)

        assertEquals("Name", holder.title.text.toString())
        // A fixed category folder offers no grid/list switch.
        assertEquals(View.INVISIBLE, holder.iconList.visibility)
        holder.containerLayout.performClick()
        assertEquals(listOf(ActionTypes.sortByAtoZ.toString()), actions)
    }
}
