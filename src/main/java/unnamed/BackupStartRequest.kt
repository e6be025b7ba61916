/*
 * Holds an optional backup configuration in a mutable field on this PlayerSource subtype.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred
import com.vallelia.jio.jiosdk.autobackup.model.BackupConfig
import kotlin.jvm.JvmField

@StabilityInferred(parameters = 0)
class BackupStartRequest : PlayerSource {
    @JvmField
    var backupConfig: BackupConfig? = null
}
