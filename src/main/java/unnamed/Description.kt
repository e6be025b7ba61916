/*
 * Shows a description string as Text in TextStyles.mediumStyle; the default 16dp vertical padding
 * is replaced, not extended, when a caller passes its own modifier.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.meldalia.cloud.tej.casting.components.theme.CADimens

@Composable
fun Description(desc: String, modifier: Modifier = Modifier.padding(
    vertical = CADimens.dp16)) {
    Text(
        modifier = modifier,
        text = desc,
        style = TextStyles.mediumStyle
    )
}
