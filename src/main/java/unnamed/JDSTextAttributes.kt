/*
 * Holds every input for a text slot in one immutable data class, with a default for each so
 * callers set only what differs. Because it is a data class, equality and copy cover every field,
 * including the modifier and the onTextLayout lambda, which compares by reference, so a new lambda
 * instance makes two otherwise equal attribute sets unequal.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult

import com.galsavik.ds.compose.jdsText.JDSTextAppearance
import com.galsavik.ds.compose.jdsText.JDSTextColor
import com.galsavik.ds.compose.jdsText.JDSTextTextAlign
import com.galsavik.ds.compose.jdsText.JDSTextTextDecoration

@Stable
data class JDSTextAttributes(
    val modifier: Modifier = Modifier,
    val appearance: JDSTextAppearance = JDSTextAppearance.BodyS,
    val color: JDSTextColor = JDSTextColor.PrimaryGrey100,
    val textAlign: JDSTextTextAlign = JDSTextTextAlign.Left,
    val textDecoration: JDSTextTextDecoration = JDSTextTextDecoration.None,
    val text: String = "",
    val maxLines: Int? = null,
    val minLines: Int? = null,
    val customColor: Color? = null,
    val custom: String = "",
    val onTextLayout: ((TextLayoutResult) -> Unit)? = null
) : CoreSlot()
