package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.meldalia.cloud.tej.casting.components.theme.CADimens

/** The casting popups' busy spinner (searching, retrying). */
@Composable
fun ProgressIndicator() {
    CircularProgressIndicator(modifier = Modifier.padding(vertical = CADimens.dp16), color = DefaultColorPalette.blue)
}
