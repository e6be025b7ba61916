/*
 * Builds intents for TwoFAActivity, tagging each one with a SOURCE extra that depends on the entry
 * point. The flagged variant also passes whether this is the private-folder flow. Both variants
 * start the activity through the result launcher when one is given, and through startActivity
 * otherwise.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.meldalia.cloud.tej.twofa.ui.TwoFAActivity

/**
 * ActivityLauncher for launching TwoFAActivity
 */
class TwoFactorLauncher : ActivityLauncher {

    /**
     * Launches Two Factor authentication
     */
    override fun launchIntent(activity: Activity?, callback: ActivityResultLauncher<Intent>?) {
        // A null activity means nothing is launched.
        if (activity != null) {
            val intent = Intent(activity, TwoFAActivity::class.java)
            // Setting flags to 0 clears any flags on the new intent.
            intent.flags = 0
            intent.putExtra("SOURCE", "TWO_FA_SOURCE_SECURITY_OPTIONS")
            // When a launcher is given, it starts the activity for its result.
            if (callback != null) {
                callback.launch(intent)
            } else {
                activity.startActivity(intent)
            }
        }
    }

    /**
     * Launches Two Factor authentication with flag
     */
    override fun launchIntentWithFlag(
        activity: Activity,
        callback: ActivityResultLauncher<Intent>?,
        isPrivateFolderFlow: Boolean
    ) {
        val intent = Intent(activity, TwoFAActivity::class.java)
        intent.flags = 0
        intent.putExtra("SOURCE", "TWO_FA_SOURCE_PASSPHRASE_SUBMISSION")
        // Lets the two-factor screen tell the private-folder flow apart from other passphrase
        // submissions.
        intent.putExtra("IS_PRIVATE_FOLDER_FLOW", isPrivateFolderFlow)
        if (callback != null) {
            callback.launch(intent)
        } else {
            activity.startActivity(intent)
        }
    }
}
