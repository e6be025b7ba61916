/*
 * Draws a fixed-width Material 3 button with a blue container, showing the given label and running
 * the supplied callback on click.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.meldalia.cloud.tej.casting.components.theme.CADimens

@Composable
fun CTAPositive(text: String, onRetryClick: () -> Unit) {
    // The vertical padding adds space above and below the button, and the width stays fixed
    // however long the label is.
    Button(
        onClick = onRetryClick,
        modifier = Modifier
            .padding(vertical = CADimens.dp12)
            .width(CADimens.dp264),
        colors = ButtonDefaults.buttonColors(
            containerColor = DefaultColorPalette.blue,
        ),
    ) {
        // Only the label text changes between uses.
        Text(text = text, style = TextStyles.mediumAltStyle)
    }
}
