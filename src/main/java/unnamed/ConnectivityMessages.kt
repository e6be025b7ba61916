/*
 * Supplies a single offline message as sample input for Compose previews.
 */
package unnamed

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class ConnectivityMessages : PreviewParameterProvider<String> {
    override val values: Sequence<String> = sequenceOf(
        "No Internet."
    )
}
