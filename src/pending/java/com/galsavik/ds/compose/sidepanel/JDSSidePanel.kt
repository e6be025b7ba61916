/*
 * Keeps the older side panel call shape working by packing its arguments into one SidePanelState
 * and passing that to the JDSSidePanel overload that takes it. Only the title of the ListBlockAttr
 * header is carried over, as body-sized text in the primary inverse color.
 */
package com.galsavik.ds.compose.sidepanel

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.text.CoreTextColor
import com.galsavik.ds.compose.text.CoreTextStyle
import kotlinx.collections.immutable.persistentListOf
import com.galsavik.ds.compose.sidepanel.JDSSidePanel
import unnamed.ListBlockAttr
import unnamed.SidePanelState
import unnamed.TextAttributes

@Composable
@Deprecated("Please use JDSSidePanel with item param")
fun JDSSidePanel(
    modifier: Modifier = Modifier,
    header: ListBlockAttr,
    children: @Composable () -> Unit,
    isClosable: Boolean = true,
    isScrollable: Boolean = false,
    direction: SidePanelDirection? = SidePanelDirection.LEFT,
    onClose: () -> Unit,
    content: @Composable () -> Unit,
) {
    // items starts as an empty persistent list, direction is forwarded unchanged even when null,
    // and onClose is wrapped in a new lambda.
    JDSSidePanel(
        SidePanelState(
            modifier = modifier,
            null,
            header = TextAttributes(
                text = header.title,
                appearance = CoreTextStyle.BodyS,
                color = CoreTextColor.PrimaryInverse,
            ),
            children = children,
            direction = direction,
            isClosable = isClosable,
            isScrollable = isScrollable,
            items = persistentListOf(),
            onClose = { onClose() }
        )
    )
}
