/*
 * Loads an option section model through the options store and sends it to the action dispatcher as
 * a SectionDispatchAction. start awaits the loaded model and dispatches it, while the store's
 * callback also dispatches any result it reports, so the same data can reach the dispatcher along
 * both paths.
 */
package unnamed

import android.content.Context
import com.galsavik.coresdk.subsystems.state.model.OptionSectionModel
import com.vallelia.jio.jiosdk.exception.JioTejException

internal class OptionSectionLoader(
  private val optionsStore:OptionSectionBuilder,
    private val actionDispatcher: ActionDispatcher,
    private val context: Context
) : Startable {

    override suspend fun start() {
        val optionSectionModel = loadOptions()
        dispatchSection(optionSectionModel)
    }

    private suspend fun loadOptions(): OptionSectionModel {
        val optionSectionModel = optionsStore.loadOptionSection(object : ResultCallback<OptionSectionModel> {
            override fun onResult(data: OptionSectionModel) {
                dispatchSection(data)
            }

            // Load errors reported here are dropped, and nothing is dispatched for them.
            override fun onFault(error: JioTejException?) {
            }

        },context)
        return optionSectionModel
    }

    // Retries the dispatch when it fails
    fun dispatchSection(sectionModel:OptionSectionModel){
        // One action object is built and reused for the retry.
        val optionAction = SectionDispatchAction(sectionModel)
        try {
            actionDispatcher.dispatch(optionAction)
        } catch (exception: Exception) {
            exception.printStackTrace()
            // Retries once with the same model.
            try {
                actionDispatcher.dispatch(optionAction)
            } catch (retryException: Exception) {
                retryException.printStackTrace()
            }
        }
    }

}
