/*
 * Renders an outlined button that forwards its click to the caller's callback and shows the given
 * text in the medium secondary style.
 */
package unnamed

import androidx.compose.foundation.layout.width
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.meldalia.cloud.tej.casting.components.theme.CADimens

@Composable
fun CTANegative(text: String, onClick: () -> Unit) {
    // The width is a fixed dimension token, so a longer label does not widen the button.
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier
            .width(CADimens.dp264)

    ) {
        Text(
            text = text,
            style = TextStyles.mediumSecondaryStyle
        )
    }
}
