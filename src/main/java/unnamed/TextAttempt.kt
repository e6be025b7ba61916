/*
 * Shows text in the shared medium grey style.
 */
package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun TextAttempt(text: String) {
    Text(text = text, style = TextStyles.mediumGreyStyle)
}
