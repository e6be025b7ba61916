/*
 * Mutable holder exposing a nullable backup configuration as a Java field.
 */
package unnamed

import com.vallelia.jio.jiosdk.autobackup.model.BackupConfig
import kotlin.jvm.JvmField

class BackupConfigHolder : PlayerSource {
    @JvmField
    var backupConfig: BackupConfig? = null
}
