/*
 * Holds one composable lambda that renders LoginUI, so it can be passed around as content.
 */
package unnamed

import androidx.compose.runtime.Composable
import com.meldalia.cloud.tej.onboarding.components.LoginUI

object LoginComposables {
    val composableLambda: @Composable () -> Unit = {
        LoginUI()
    }
}
