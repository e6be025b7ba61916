package com.galsavik.coresdk.usecases.filesdata

import android.content.Context
import com.galsavik.coresdk.subsystems.state.model.OptionSectionModel
import com.vallelia.jio.jiosdk.Repository.ContainerCallback
import unnamed.ActionDispatcher
import com.vallelia.jio.jiosdk.exception.JioTejException
import unnamed.OptionSectionLoadedAction
import unnamed.OptionSectionBuilder
import unnamed.Starter

/**
 * Loads the persisted option section and publishes it to the dispatcher as an OptionSectionLoadedAction.
 */
class LoadPersistedOptionsStateUseCase(
    val optionsStore: OptionSectionBuilder,
    private val actionDispatcher: ActionDispatcher,
    val context: Context
) : Starter {

    // Retries the dispatch once when it fails
    fun dispatchSectionModel(sectionModel: OptionSectionModel) {
        val action = OptionSectionLoadedAction(sectionModel)
        try {
            actionDispatcher.dispatch(action)
        } catch (ex: Exception) {
            ex.printStackTrace()
            try {
                actionDispatcher.dispatch(action)
            } catch (retryEx: Exception) {
                retryEx.printStackTrace()
            }
        }
    }

    override suspend fun start() {
        val sectionModel = fetchOptionsSection()
        // onResult also dispatches the fetched model, so one load can dispatch from both the
        // callback and this line. The empty placeholder of a first start is not dispatched: the
        // bundled options' callback may come before it, and it would replace them.
        if (sectionModel != OptionSectionModel()) dispatchSectionModel(sectionModel)
    }

    private suspend fun fetchOptionsSection(): OptionSectionModel{
        return optionsStore.loadOptionSection(object : ContainerCallback<OptionSectionModel> {
            // Faults dispatch nothing from the callback.
            override fun onFault(error: JioTejException?) {}

            override fun onResult(data: OptionSectionModel) {
                dispatchSectionModel(data)
            }
        }, context)
    }
}
