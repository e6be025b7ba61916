/*
 * Tells whether an option's name equals ActionTypes.moveToPrivateFolder, using structural equality
 * (==); a null option name gives false.
 */
package com.galsavik.coresdk.dependencies.containers.scopes.implementation

import com.galsavik.coresdk.subsystems.state.model.ActionTypes
import com.galsavik.coresdk.subsystems.state.model.OptionsModel

object MoveToPrivateFolderOptionFilter : (OptionsModel) -> Boolean {
    override fun invoke(it: OptionsModel): Boolean {
        return (it.optionName == ActionTypes.moveToPrivateFolder)
    }
}
