/*
 * Builds header pieces from plain data: an avatar, a themed tertiary button, and a side panel
 * whose bottom section is an accordion made from menu items. Each MenuItem2 becomes one
 * AccordionItem that lists its sub-link titles. The side panel keeps the accordion's expanded list
 * in remembered state and replaces it whenever the accordion reports a change.
 */
package com.galsavik.ds.compose.header

import com.galsavik.ds.compose.core.common.ComposableSlot
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource

import com.galsavik.ds.compose.accordion.JDSAccordion
import com.galsavik.ds.compose.avatar.AvatarCompose
import com.galsavik.ds.compose.avatar.AvatarKind
import com.galsavik.ds.compose.avatar.AvatarSize
import com.galsavik.ds.compose.button.ButtonType
import com.galsavik.ds.compose.button.CoreButton
import com.galsavik.ds.compose.text.CoreTextColor
import com.galsavik.ds.compose.text.CoreTextStyle
import com.galsavik.ds.compose.text.JDSText
import com.galsavik.ds.compose.themes.JdsTheme

import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

import unnamed.AccordionAttributes
import unnamed.AccordionItem
import unnamed.AppThemeHolder
import unnamed.AvatarAttributes
import unnamed.AvatarProps
import unnamed.JDSSidePanelAttributes
import unnamed.MenuItem2
import unnamed.TextAttributes
import jio.cloud.drive.R

@Composable
fun AvatarForHeader(props: AvatarProps?) {
    // When props is null or a field is missing, defaults apply: Icon kind, Medium size, enabled,
    // empty initials, and no image or click handler.
    AvatarCompose.avatarFromItem(
        AvatarAttributes(
            modifier = Modifier,
            kind = props?.kind ?: AvatarKind.Icon,
            size = props?.size ?: AvatarSize.Medium,
            image = props?.image,
            disabled = props?.disabled ?: false,
            initials = props?.initials ?: "",
            onClick = props?.onClick
        )
    )
}

@Composable
fun ButtonForHeader(suffix: String, suffixOnClick: () -> Unit) {
    val context = LocalContext.current
    // The button is wrapped in a theme that uses the bold colors looked up for the current Android
    // context.
    JdsTheme(colors = AppThemeHolder.forContext(context).boldColors) {
        CoreButton.JDSButtonFromParts(
            modifier = Modifier,
            buttonType = ButtonType.TERTIARY,
            buttonText = suffix,
            onButtonClick = { suffixOnClick() }
        )
    }
}

fun convertMenuItemToAccordion(item: MenuItem2): AccordionItem {
    return AccordionItem(
        title = item.title,
        prefix = ComposableSlot {
            // If the item has no title element or prefix, the slot renders nothing.
            item.titleElement?.prefix?.invoke()
        },
        content = {
            Column(Modifier) {
                // The first sub-link gets no top padding and each later one is spaced by the base
                // spacing dimension, so three links give two gaps.
                for ((index, it) in item.subLinks.withIndex()) {
                    JDSText(
                        item = TextAttributes(
                            modifier = if (index == 0) Modifier else Modifier.padding(top = dimensionResource(R.dimen.size_spacing_base)),
                            text = it.title,
                            appearance = CoreTextStyle.BodyM,
                            color = CoreTextColor.PrimaryGrey80
                        )
                    )
                }
            }
        }
    )
}

fun getSidePanelAttributesForHeader(links: ArrayList<MenuItem2>): JDSSidePanelAttributes {
    val accordions = arrayListOf<AccordionItem>()
    // Items are converted once, when the attributes are built, so later changes to links are not
    // reflected in the panel.
    for (link in links) {
        accordions.add(convertMenuItemToAccordion(link))
    }
    // Menu items are empty and header and footer are null, so the panel's content comes only from
    // this bottom section.
    return JDSSidePanelAttributes(formBottomSection = ComposableSlot {
        // The expanded list is remembered inside the slot, so it survives recomposition but starts
        // empty whenever the slot enters composition again.
        var state by remember {
            mutableStateOf<ArrayList<Int>>(arrayListOf())
        }
        // onChange assigns a fresh copy to the state, which notifies Compose of the new value;
        // changing the held list in place would not trigger recomposition.
        JDSAccordion(
            item = AccordionAttributes(
                modifier = Modifier.padding(
                    horizontal = dimensionResource(R.dimen.size_spacing_m)
                ),
                expanded = state,
                items = accordions.toImmutableList(),
                onChange = {
                    state = ArrayList(it)
                }
            )
        )
    },
        showDivider = true,
        menuItems = persistentListOf(),
        headerContent = null,
        footerContent = null

    )

}
