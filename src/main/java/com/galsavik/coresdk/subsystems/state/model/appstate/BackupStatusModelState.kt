/*
 * Wraps a mutable BackupModel; makeBackupStatusModelState reads nothing from its receiver and
 * returns a new wrapper.
 */
package com.galsavik.coresdk.subsystems.state.model.appstate

import com.galsavik.coresdk.subsystems.state.model.BackupModel

class BackupStatusModelState(var backupModel: BackupModel) {
  fun makeBackupStatusModelState(backupModel: BackupModel):BackupStatusModelState {
    return BackupStatusModelState(backupModel)
  }
}
