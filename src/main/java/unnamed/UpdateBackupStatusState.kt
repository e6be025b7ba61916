/*
 * Action that carries a BackupModel as its only payload.
 */
package unnamed

import com.galsavik.coresdk.subsystems.state.model.BackupModel
import org.meldevan.Action

data class UpdateBackupStatusState(val backupModel: BackupModel) : Action
