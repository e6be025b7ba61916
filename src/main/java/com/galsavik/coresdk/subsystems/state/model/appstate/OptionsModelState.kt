/*
 * Wraps one OptionSectionModel in a data class. The companion factory only passes its argument to
 * the constructor and adds no other state.
 */
package com.galsavik.coresdk.subsystems.state.model.appstate

import com.galsavik.coresdk.subsystems.state.model.OptionSectionModel

data class OptionsModelState(
        var optionSectionModel: OptionSectionModel) {

    companion object {
        fun makeOptionsModelState(optionSectionModel: OptionSectionModel): OptionsModelState {
            return OptionsModelState(
                    optionSectionModel = optionSectionModel)
        }
    }

}
