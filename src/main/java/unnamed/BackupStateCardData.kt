package unnamed

import androidx.compose.ui.graphics.Color
import com.brateria.homeui.data.ButtonData

/**
 * The backup card's texts, status icon and button for one backup state, as BackupViewModel maps
 * them from the backup status.
 */
data class BackupStateCardData<T>(
    val title: String,
    val subTitle: String,
    val icon: String,
    val iconColor: Color,
    val buttonData: ButtonData<T>?
)
