/*
 * Tells whether an option's name is ActionTypes.moveToPrivateFolder, comparing by reference
 * identity (===), so a null name gives false.
 */
package com.galsavik.coresdk.dependencies.containers.scopes.implementation

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.OptionsModel

object MoveToPrivateFolderOptionPredicate : (OptionsModel) -> Boolean {
    override fun invoke(it: OptionsModel): Boolean = it.optionName === ActionTypes.moveToPrivateFolder
}
