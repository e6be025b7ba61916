/*
 * Builds one shared default text style at file initialization, adding the platform style.
 */
package unnamed

import androidx.compose.ui.text.TextStyle

val defaultTextStyle: TextStyle = TextStyle.Default.copy(platformStyle = defaultPlatformTextStyle())
