/*
 * Tells whether an option's name equals ActionTypes.moveToPrivateFolder, using structural equality
 * (==), so a null name gives false.
 */
package com.galsavik.coresdk.dependencies.containers.scopes.implementation

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.OptionsModel

object MoveToPrivateFolderOptionMatcher : (OptionsModel) -> Boolean {
    override fun invoke(it: OptionsModel): Boolean =
        it.optionName == ActionTypes.moveToPrivateFolder
}
