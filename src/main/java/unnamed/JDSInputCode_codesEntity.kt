/*
 * Holds one code entry's value and placeholder, both defaulting to empty.
 */
package unnamed

import androidx.compose.runtime.Stable

@Stable
data class JDSInputCode_codesEntity(val value: String = "", val placeholder: String = "")
