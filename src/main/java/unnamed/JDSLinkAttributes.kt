package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsLink.JDSLinkKind
import com.galsavik.ds.compose.jdsText.JDSTextAppearance
import kotlinx.collections.immutable.persistentListOf

@Stable
data class JDSLinkAttributes
/**
 * JDSLinkAttributes
 *
 * Accepts all the attributes of JDSLink
 *
 * @property modifier - Modifier of the link
 * @property kind - JDSLinkKind of the link
 * @property textAppearance - JDSTextAppearance
 * @property title - Title of the link
 * @property sub - sub text of the links
 * @property urls - Urls of the link
 * @property custom - custom id of the Composable
 * @property accessibility - LinkAccessibility data represents the accessibility properties for the link.
 * @property onClick - click callback
 */
constructor(
    val modifier: Modifier = Modifier,
    val kind: JDSLinkKind = JDSLinkKind.Default,
    val textAppearance: JDSTextAppearance = JDSTextAppearance.BodyS,
    val title: String = "",
    val sub: EquatableList<String>,
    val urls: EquatableList<String> = persistentListOf(),
    val custom: String = "",
    val accessibility: LinkAccessibility = LinkAccessibility(),
    val onClick: ((String) -> Unit)? = null
) : CoreSlot()
