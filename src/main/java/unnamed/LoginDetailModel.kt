/*
 * Carries a login's email, phone and enterprise flag, defaulting to empty strings and false.
 */
package unnamed

import androidx.compose.runtime.Immutable
import java.io.Serializable

@Immutable
internal data class LoginDetailModel(
    val emailId: String = "",
    val phoneNumber: String = "",
    val isEnterpriseLogin: Boolean = false,
) : Serializable
