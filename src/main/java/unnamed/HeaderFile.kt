/*
 * Draws a mobile page header through JDSHeaderMobile, with the title, a back prefix that calls
 * onBackIconClick and, only when showIcon is true, one trailing action that calls onIconClick.
 */
package unnamed

import jio.cloud.drive.R

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsHeaderMobile.JDSHeaderMobile
import kotlinx.collections.immutable.persistentListOf

@Composable
fun HeaderFile(
header: String,
onBackIconClick: () -> Unit,
showIcon: Boolean = true,
onIconClick: () -> Unit,
modifier: Modifier = Modifier,
backIcon: String? = R.drawable.ic_jds_back.toString(),
)
{
    // Drawable ids are passed as their Int turned into text, the same form as backIcon's default.
    // With showIcon false an empty action list is passed rather than null.
    JDSHeaderMobile(
        HeaderMobileAttributes(
            pageTitle = header,
            prefixOnClick = onBackIconClick,
            prefix = backIcon,
            icons = if(showIcon) persistentListOf(
                HeaderAction(
                    iconName = R.drawable.ic_jds_known_conditions.toString(),
                    onClick = onIconClick,
                )
            ) else persistentListOf(),
            modifier = modifier,
        )
    )
}
