package com.galsavik.filesdk.components.header

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.Header
import com.galsavik.coresdk.subsystems.state.model.HeaderKind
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
import unnamed.CellSpanHelper
import unnamed.ComponentAdapter
import unnamed.HeaderModel
import unnamed.MenuHeaderViewHolder

@RunWith(RobolectricTestRunner::class)
class HeaderCellModelTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val strings by lazy {
        StringProvider(
            context, "files",
            """{"list":[{"moduleName":"files","json":{"keys":[{"key":"selected","languages":{"en":"%s selected"}}]}}]}"""
        )
    }

    @Before
    fun koin() {
        // StringProvider reads the saved language through StringPrefManager, which takes the
        // Context from Koin.
        startKoin { modules(module { single<Context> { context } }) }
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun theMultiSelectHeaderCountsTheSelectionAndOffersDismiss() {
        val header = Header(id = "files", text = "3 Selected", kind = HeaderKind.multiSelectHeader)
        val cell = HeaderCellModel(HeaderModel(header, ActionItemModel()), null, strings, "0", "0")
        val actions = mutableListOf<String?>()
        cell.clickHandler = { _, action -> actions.add(action) }
        val adapter = ComponentAdapter(arrayListOf(cell), CellSpanHelper)
        val holder = adapter.onCreateViewHolder(FrameLayout(context), adapter.getItemViewType(0)) as MenuHeaderViewHolder
        adapter.onBindViewHolder(holder, 0)

        assertEquals("3 selected", holder.title.text.toString())
        assertEquals(View.VISIBLE, holder.rightButton.visibility)
        assertEquals(View.GONE, holder.leftButton.visibility)
        holder.rightButton.performClick()
        assertEquals(listOf(ActionTypes.dismissOption.rawValue), actions)
    }
}
