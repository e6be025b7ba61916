/*
 * The actual platform theme, which renders content directly and adds no theming.
 */
package unnamed

import androidx.compose.runtime.Composable

@Composable
actual fun PlatformMaterialTheme(content: @Composable () -> Unit) {
    content()
}
