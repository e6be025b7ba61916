/*
 * Maps sign-in provider names to short labels and classifies the current user as enterprise or
 * personal; both helpers are stateless and exposed as static methods for Java callers.
 */
package unnamed

import android.content.Context
import com.vallelia.jio.jiosdk.util.JioUtils

object AuthProviderUtils {
    @JvmStatic
    fun mapAuthProviderName(authProviderName: String?): String {
        // Matching ignores case, and a null name matches no branch, so null or unknown names give
        // "NONE"; for example "google" yields "G+".
        return when {
            authProviderName.equals("TEJ", ignoreCase = true) -> "EMAIL"
            authProviderName.equals("Google", ignoreCase = true) -> "G+"
            authProviderName.equals("Facebook", ignoreCase = true) -> "FB"
            authProviderName.equals("IDAM", ignoreCase = true) -> "OTP"
            authProviderName.equals("JioPC", ignoreCase = true) -> "BrateRia PC"
            else -> "NONE"
        }
    }

    @JvmStatic
    fun getUserType(context: Context): String {
        // The result depends only on JioUtils.isEnterpriseUser for the given context.
        return if (JioUtils.isEnterpriseUser(context)) {
            "Enterprise"
        } else {
            "Personal"
        }
    }
}
