/*
 * Holds a FreeUpSpaceStatusModel. makeBackupStatusModelState is an instance method, so it needs an
 * existing object, and it returns a new wrapper around its argument.
 */
package com.galsavik.coresdk.subsystems.state.model.appstate

import com.galsavik.coresdk.subsystems.state.model.FreeUpSpaceStatusModel

class FreeUpStatusModelState(
        var freeupStatusModel: FreeUpSpaceStatusModel) {


    fun makeBackupStatusModelState(freeupStatusModel: FreeUpSpaceStatusModel): FreeUpStatusModelState {
        return FreeUpStatusModelState(freeupStatusModel)
    }
}
