package com.galsavik.filesdk.fragments

import android.os.Looper
import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.AdditionalInfo
import com.galsavik.coresdk.subsystems.state.model.RoutingModel
import com.galsavik.filesdk.FilesContainer
import com.galsavik.filesdk.FilesTestKoin
import com.galsavik.filesdk.dependencies.containers.scopes.UIDependencyContainer
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ContentUseCaseFactory
import unnamed.FileUploaderUseCaseFactory
import unnamed.Starter
import com.galsavik.filesdk.HostActivity
import com.galsavik.coresdk.subsystems.state.model.ActionItemModel
import com.galsavik.coresdk.subsystems.state.model.ComponentKind
import com.galsavik.coresdk.subsystems.state.model.ComponentModel
import com.galsavik.coresdk.subsystems.state.model.ItemModel
import com.galsavik.filesdk.bound
import unnamed.CellSpanHelper
import unnamed.ComponentAdapter
import unnamed.FileInfoViewHolder

/** The rename alert as the routing builds it: the typed name goes to the rename use case. */
@RunWith(RobolectricTestRunner::class)
class RenameAlertFragmentTest {

    private val calls = mutableListOf<String>()

    /** An interface answering nothing; the use-case factories record what they are asked to make. */
    private inline fun <reified T> fake(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, method, args ->
            when {
                method.returnType == Starter::class.java -> {
                    calls += method.name + (args ?: emptyArray()).toList()
                    Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Starter::class.java)) { _, _, _ -> Unit }
                }
                method.returnType == java.lang.Boolean.TYPE -> false
                method.returnType == Integer.TYPE -> 0
                method.name == "toString" -> T::class.java.simpleName
                else -> null
            }
        } as T

    @Before
    fun koin() = FilesTestKoin.start()

    @After
    fun stop() = FilesTestKoin.stop()

    @Test
    fun renameConfirmsTheTypedNameWithTheFilesExtension() {
        val container = UIDependencyContainer(fake<ContentUseCaseFactory>(), fake<FileUploaderUseCaseFactory>(),
            FilesContainer.themeDependencyProvider, fake(), FilesContainer.stringProvider, fake())
        val alert = container.makeAlertFragmentWithTextbox(RoutingModel(key = "alertWithTextBox",
            itemAdditionalInformation = hashMapOf(
                "kActionTypes" to listOf(ActionTypes.cancelAlertView, ActionTypes.onRenameValidated),
                "HORIZONTAL_BUTTON_REQUIRED" to true,
                "kAlertInfo" to "report.pdf",
                "ALERT_MSG_PARAM1" to "object-7",
                AdditionalInfo.isFolder to false,
                AdditionalInfo.tfKey to "",
                AdditionalInfo.shareKey to "")))
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        alert.show(activity.supportFragmentManager, "rename")
        shadowOf(Looper.getMainLooper()).idle()

        // The name is offered without its extension; unchanged, it can't be confirmed.
        assertEquals("report", alert.alertEditText.text.toString())
        assertFalse(alert.positiveButton.isEnabled)

        alert.alertEditText.setText("summary")
        alert.positiveButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("makeRenameFileUseCase[object-7, summary.pdf, , , false]"), calls)
        assertFalse(alert.isAdded)
    }

    @Test
    fun theInfoSheetsNameEditRenamesItsFileThroughItsShare() {
        val container = UIDependencyContainer(fake<ContentUseCaseFactory>(), fake<FileUploaderUseCaseFactory>(),
            FilesContainer.themeDependencyProvider, fake(), FilesContainer.stringProvider, fake())
        // The info sheet's row: a shared file's item, whose name edit sends onRenameClicked with only the new name.
        val file = ItemModel(id = "object-8", text = "report.pdf", actionItems = ActionItemModel(ActionTypes.onRenameClicked.rawValue),
            itemAdditionalInformation = hashMapOf(AdditionalInfo.shareKey to "S1"), associatedItemId = arrayListOf("object-8"))
        val cell = container.makeItems(ComponentModel(id = "fileInfoSection", index = 0, kind = ComponentKind.list, header = null,
            footer = null, items = arrayListOf(file)), null)!!.single()
        val holder = ComponentAdapter(arrayListOf(cell), CellSpanHelper).bound(0) as FileInfoViewHolder

        holder.editNameButton.performClick()
        holder.editTitleView.setText("summary")
        holder.editNameButton.performClick()

        assertEquals(listOf("makeRenameFileUseCase[object-8, summary.pdf, , S1, false]"), calls)
    }
}
