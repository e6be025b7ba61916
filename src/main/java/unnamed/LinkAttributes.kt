package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.links.LinkStyle
import com.galsavik.ds.compose.text.CoreTextStyle
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

/**
 * Data class for Link component attributes.
 *
 * @property modifier Modifier for external layout (size, padding, etc.)
 * @property title The main heading/title text
 * @property sub The sub texts
 * @property kind The link style variant
 * @property appearance The text style for linkified text
 * @property urls List of URLs
 * @property custom Custom text
 * @property onClick Callback for link click actions
 */
@Stable
@Deprecated("Please use JDSLinkAttributes", ReplaceWith("JDSLinkAttributes"))
data class LinkAttributes(
    val modifier: Modifier = Modifier,
    val title: String,
    val sub: PersistentList<String>,
    val kind: LinkStyle = LinkStyle.Default,
    val appearance: CoreTextStyle = CoreTextStyle.BodySBold,
    val urls: PersistentList<String> = persistentListOf(),
    val custom: String = "",
    val onClick: ((String) -> Unit)? = null,
) : CoreSlot()
