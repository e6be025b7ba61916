package unnamed

import com.galsavik.coresdk.subsystems.state.model.OptionSectionModel
import org.meldevan.Action

/** The option sheet's sections, loaded from the stored or the fetched container definitions. */
data class OptionSectionLoadedAction(val optionSectionModel: OptionSectionModel) : Action
