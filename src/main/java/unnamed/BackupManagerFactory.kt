/*
 * Holds one shared factory, created eagerly and handed out by getInstance, which builds backup
 * managers around a DbController.
 */
package unnamed

import com.vallelia.jio.jiosdk.autobackup.IBackupManager
import com.vallelia.jio.jiosdk.autobackup.JioBackupManager

class BackupManagerFactory
{
    enum class BackupType {
        TYPE_NATIVE,
        TYPE_POGO
    }

    // Every branch builds a JioBackupManager from the same DbController, so the chosen type does
    // not change the result.
    fun createBackupManager(dbController: DbController, type: BackupType): IBackupManager {
        return when (type) {
            BackupType.TYPE_NATIVE -> JioBackupManager(dbController)
            BackupType.TYPE_POGO -> JioBackupManager(dbController)
            else -> JioBackupManager(dbController)
        }
    }

    companion object {
        private val instance = BackupManagerFactory()

        @Synchronized
        fun getInstance(): BackupManagerFactory {
            return instance
        }
    }
}
