/*
 * Two-state permission result: Granted, or Denied carrying whether a rationale should be shown.
 */
package unnamed

import androidx.compose.runtime.Stable
import com.google.accompanist.permissions.ExperimentalPermissionsApi

@ExperimentalPermissionsApi
@Stable
internal sealed interface PermissionState2 {
    object Granted : PermissionState2
    data class Denied(val shouldShowRationale: Boolean) : PermissionState2
}
