/*
 * Chooses a locale delegate by platform level: API 24 (N) and above get
 * AndroidLocaleDelegateAPI24, and older devices get LegacyLocaleDelegate.
 */
package unnamed

import android.os.Build
import androidx.compose.ui.text.intl.AndroidLocaleDelegateAPI24

fun createLocaleDelegate(): LocaleDelegate {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        AndroidLocaleDelegateAPI24()
    } else {
        LegacyLocaleDelegate()
    }
}
