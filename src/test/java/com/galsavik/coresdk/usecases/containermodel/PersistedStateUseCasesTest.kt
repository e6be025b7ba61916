package com.galsavik.coresdk.usecases.containermodel

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.galsavik.coresdk.subsystems.state.model.ContainerAppearanceModule
import com.galsavik.coresdk.subsystems.state.model.ContainerListModel
import com.galsavik.coresdk.subsystems.state.model.ContainerModel
import com.galsavik.coresdk.subsystems.state.model.OptionSectionModel
import com.galsavik.coresdk.subsystems.state.model.OptionsFileTypeModel
import com.galsavik.coresdk.subsystems.state.model.RemoteContainerListModule
import com.galsavik.coresdk.subsystems.state.model.appstate.AppState
import com.galsavik.coresdk.subsystems.state.reducers.ContainerModelReducer
import com.galsavik.coresdk.usecases.filesdata.LoadPersistedOptionsStateUseCase
import com.vallelia.jio.jiosdk.exception.JioTejException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.meldevan.Action
import org.meldevan.Store
import org.robolectric.RobolectricTestRunner
import unnamed.ActionDispatcher
import unnamed.ContainerDataSource
import unnamed.LoadedUploadPersistedStateModel
import unnamed.OptionSectionBuilder
import unnamed.StatePersister
import unnamed.ThemeResultCallback
import unnamed.recordingActions

/** The store's start: the stored container definitions and the option sheet's sections reach the files store. */
@RunWith(RobolectricTestRunner::class)
class PersistedStateUseCasesTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val store = Store<AppState>(ContainerModelReducer::mainReducer, AppState())
    private val dispatcher = object : ActionDispatcher {
        override fun dispatch(action: Action) = store.dispatch(action)
    }
    private val uploads = mutableListOf<Action>()
    private val uploadDispatcher = recordingActions(uploads)

    private fun source(answer: (ThemeResultCallback<ContainerListModel>) -> Unit) = object : ContainerDataSource {
        override suspend fun saveModule(remoteContainerListModule: RemoteContainerListModule, containerCallback: ThemeResultCallback<ContainerListModel>) = null
        override suspend fun readBackendContainerModels(containerCallback: ThemeResultCallback<ContainerListModel>, context: Context): ContainerListModel? {
            answer(containerCallback)
            return null
        }
        override suspend fun clearTableData() {}
    }

    private fun useCase(source: ContainerDataSource) =
        LoadPersistedStateUseCase(null, source, dispatcher, StatePersister(store), store, context, uploadDispatcher)

    @Test
    fun storedContainersReachTheFilesAndUploadStores() {
        val models = ContainerListModel(hashMapOf("allfiles" to ContainerModel(id = "allfiles", title = "All files")))
        runBlocking { useCase(source { it.onResult(models) }).start() }

        assertEquals("All files", store.state.containerModelState["allfiles"]!!.containerModel.title)
        assertSame(models, (uploads.single() as LoadedUploadPersistedStateModel).containerModels)
    }

    @Test
    fun aReadFaultIsStoredAndRethrown() {
        val fault = JioTejException()
        try {
            runBlocking { useCase(source { it.onFault(fault) }).start() }
            fail("the fault is rethrown")
        } catch (e: JioTejException) {
            assertSame(fault, e)
        }
        assertEquals("", store.state.configurationState["errorMessage"])
        assertTrue(uploads.isEmpty())
    }

    private val sections = OptionSectionModel(shareOptionsSection = OptionsFileTypeModel())

    /** An options store whose load answers [load] of the use case's callback. */
    private fun options(load: (ThemeResultCallback<OptionSectionModel>) -> OptionSectionModel) = object : OptionSectionBuilder {
        override fun buildOptionSection(main: ContainerAppearanceModule, containerCallback: ThemeResultCallback<OptionSectionModel>) = load(containerCallback)
        override suspend fun loadOptionSection(containerCallback: ThemeResultCallback<OptionSectionModel>, context: Context?) = load(containerCallback)
    }

    @Test
    fun storedOptionSectionsReachTheStore() {
        runBlocking { LoadPersistedOptionsStateUseCase(options { sections }, dispatcher, context).start() }

        assertSame(sections, store.state.optionsState.optionSectionModel)
    }

    @Test
    fun aFirstStartsBundledSectionsStayWhenTheirCallbackComesBeforeThePlaceholder() {
        // Nothing stored yet: the asset's sections come through the callback, here before the empty placeholder returned.
        runBlocking { LoadPersistedOptionsStateUseCase(options { it.onResult(sections); OptionSectionModel() }, dispatcher, context).start() }

        assertSame(sections, store.state.optionsState.optionSectionModel)
    }
}
