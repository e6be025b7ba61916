package com.galsavik.filesdk.components.sharelinkPasswordScreen

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.privilix.StringProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import unnamed.CellSpanHelper
import unnamed.SharelinkPasswordModel
import unnamed.StringLookup

/** The password prompt of a protected share link, bound to the holder CellSpanHelper makes. */
@RunWith(RobolectricTestRunner::class)
class SharelinkPasswordScreenCellModelTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun koin() {
        startKoin {
            androidContext(context)
            modules(module {
                single<StringLookup> { object : StringLookup { override fun getString(key: String) = key } }
            })
        }
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun submitSendsTheTypedPasswordAndAWrongPasswordErrorShowsUntilTheNextEdit() {
        // The item as PaginatedFilesDataStore makes it for error SSOM0123, with the share key.
        val item = ItemModel(
            id = "share-1",
            actionItems = ActionItemModel(ActionTypes.sharelinkPasswordScreen.rawValue, null),
            itemAdditionalInformation = hashMapOf("shareKey" to "share-1", "Error" to "SSOM0123"),
        )
        val cell = SharelinkPasswordScreenCellModel(
            SharelinkPasswordModel.from(item), null, StringProvider(context, "files", ""), "1", "0", "0"
        )
        val sent = mutableListOf<Pair<String?, Any>>()
        cell.clickHandlerWithMetaData = { action, meta -> sent.add(action to meta) }
        val view = CellSpanHelper.createViewHolder(
            CellSpanHelper.viewTypeFor(cell.model.cellType), FrameLayout(context)
        ) as SharelinkPasswordScreenCell

        cell.config(view)
        assertEquals(View.VISIBLE, view.incorrectPassword.visibility)
        assertEquals(View.GONE, view.passwordMsg.visibility)
        assertFalse(view.submitButton.isEnabled)

        view.enterPassword.setText("s3cret")
        assertTrue(view.submitButton.isEnabled)
        assertEquals(View.GONE, view.incorrectPassword.visibility)
        assertEquals(View.VISIBLE, view.passwordMsg.visibility)

        view.submitButton.performClick()
        assertEquals(
            listOf<Pair<String?, Any>>("sharelinkPasswordScreen" to hashMapOf("shareKey" to "share-1", "sharedPassword" to "s3cret")),
            sent
        )
        // The field is cleared after sending, and submit is off again.
        assertEquals("", view.enterPassword.text.toString())
        assertFalse(view.submitButton.isEnabled)
    }
}
