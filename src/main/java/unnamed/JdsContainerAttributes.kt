/*
 * Holds all settings for a design-system container as one slot value, so a container can be a
 * child of another container. Layout defaults to a start-aligned row with no children. Each size,
 * padding, border, colour, radius, flex and gap field stays null unless it is given, and custom
 * defaults to an empty string.
 */
package unnamed

import com.galsavik.ds.compose.core.common.CoreSlot

import kotlinx.collections.immutable.ImmutableList
import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.galsavik.ds.compose.jdsContainer.JDSContainerDirection
import com.galsavik.ds.compose.jdsContainer.JDSContainerHorizontalAlign
import com.galsavik.ds.compose.jdsContainer.JDSContainerVerticalAlign
import kotlinx.collections.immutable.persistentListOf

/**
 * Marked stable so Compose may skip recomposition when an equal instance arrives; data-class
 * equality compares every field, modifier and children included.
 */
@Stable
public data class JdsContainerAttributes(
    val modifier: Modifier = Modifier,
    val verticalAlign: JDSContainerVerticalAlign = JDSContainerVerticalAlign.Start,
    val horizontalAlign: JDSContainerHorizontalAlign = JDSContainerHorizontalAlign.Start,
    val direction: JDSContainerDirection = JDSContainerDirection.Row,

    val children : ImmutableList<CoreSlot> = persistentListOf(),

    val width: Int? = null,
    val height: Int? = null,
    val backgroundColor: Color? = null,
    val radius: Int? = null,
    val paddingLeft: Int? = null,
    val paddingRight: Int? = null,
    val paddingTop: Int? = null,
    val paddingBottom: Int? = null,
    val flex: Int? = null,
    val borderLeftWidth: Int? = null,
    val borderRightWidth: Int? = null,
    val borderTopWidth: Int? = null,
    val borderBottomWidth: Int? = null,
    val borderColor: Color? = null,
    val gap: Int? = null,
    val custom : String = "",
    ) : CoreSlot()
