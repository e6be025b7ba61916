package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * A popup's title line, in the bold style.
 */
@Composable
fun Title(title: String) {
    Text(text = title, style = TextStyles.boldStyle)
}
