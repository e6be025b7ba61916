/*
 * Adapts the flat parameter list of the deprecated header into a single CoreHeaderProps and hands
 * it to the JDSHeader that takes those props. Optional pieces (avatar, action button, tabs, logo)
 * become nullable composable lambdas, each wrapped in a ContentSlot. Modal data is flattened into
 * plain fields, using empty-string or null fallbacks when modalProps is absent. GetLogo, GetTabs
 * and getPageTitlePrefix build the logo slot, the tab slot and the title-prefix slot.
 */
package com.galsavik.ds.compose.header

import jio.cloud.drive.R

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galsavik.ds.compose.avatar.AvatarKind
import com.galsavik.ds.compose.avatar.AvatarSize
import com.galsavik.ds.compose.header.data.Logo
import com.galsavik.ds.compose.header.data.PageTitlePrefix
import com.galsavik.ds.compose.icon.IconColor
import com.galsavik.ds.compose.icon.IconKind
import com.galsavik.ds.compose.icon.IconSize
import com.galsavik.ds.compose.icon.JDSIconFromObject
import com.galsavik.ds.compose.image.ImageAttributes
import com.galsavik.ds.compose.tab.JDSTab
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import unnamed.AvatarAttributes
import unnamed.AvatarProps
import unnamed.ContentSlot
import unnamed.CoreHeaderProps
import unnamed.HeaderActionItem
import unnamed.HeaderLinkItem
import unnamed.IconAttributes
import unnamed.InlineActionItem
import unnamed.InlineActionProps
import unnamed.ModalProps
import unnamed.SideDetailProps
import unnamed.SidePanelManager
import unnamed.TabAttributes
import unnamed.TabItemProps
import unnamed.TabProps

@Deprecated(
    message = "Please use JDSHeader with item param",
)
@Composable
public fun JDSHeader(
    modifier: Modifier = Modifier,
    variant: Logo = Logo.UNDEFINED,
    logoIcon: Any? = R.drawable.ic_jds_jio_dot,
    logoImage: String = "",
    links: ArrayList<HeaderLinkItem>,
    isLogin: Boolean = true,
    center: Boolean = false,
    withSidePanel: Boolean = true,
    avatarAttributes: AvatarProps? = null,
    inlineActions: List<InlineActionItem> = emptyList(),
    tabAttributes: TabAttributes? = null,
    pageTitleValue: Any? = null,
    productName: String = "",
    footerButtonName: String = "",
    pageTitlePrefix: PageTitlePrefix = PageTitlePrefix.ICON,
    pageTitlePrefixValue: Any? = 0,
    onFeatureIconsClick1: () -> Unit = EmptyHeaderActionOne,
    onFeatureIconsClick2: () -> Unit = EmptyHeaderActionTwo,
    onFeatureIconsClick3: () -> Unit = EmptyHeaderActionThree,
    onActionButtonClick: () -> Unit = EmptyHeaderActionFour,
    modalProps: ModalProps? = null,
    onAvatarLayerClick: (() -> Unit)? = null,
    sideDetailProps: SideDetailProps = SideDetailProps(),
) {
    // The avatar slot exists only when withSidePanel is true. avatarAttributes is forwarded even
    // when null, so AvatarForHeader has to cope with a null props value.
    val avatarItem: (@Composable () -> Unit)? =
        if (withSidePanel) {
            { AvatarForHeader(props = avatarAttributes) }
        } else {
            null
        }
    // An empty productName means there is no action button. Otherwise productName becomes the
    // button suffix, and the button's click runs the same onActionButtonClick that is also passed
    // on separately.
    val actionButtonItem: (@Composable () -> Unit)? =
        if (productName.isEmpty()) {
            null
        } else {
            { ButtonForHeader(suffix = productName, suffixOnClick = onActionButtonClick) }
        }
    val tabItem: (@Composable () -> Unit)? =
        if (tabAttributes != null) {
            { GetTabs(tabAttributes) }
        } else {
            null
        }
    // Only Logo.IMAGE produces a logo slot, drawn from logoIcon. The logoImage string is passed
    // through for every variant.
    val logoItem: (@Composable () -> Unit)? =
        if (variant == Logo.IMAGE) {
            { GetLogo(logo = logoIcon) }
        } else {
            null
        }
    // A persistent list's add returns a new list rather than changing the old one, so the var is
    // reassigned on each iteration. If modalProps or its actions is null, the list stays empty.
    // Each action's icon is converted to its string form.
    var actions = persistentListOf<HeaderActionItem>()
    modalProps?.actions?.forEach {
        actions = actions.add(HeaderActionItem(it.icon.toString(), it.onClick))
    }
    // The third feature-icon handler runs the caller's callback before it builds and shows the
    // side panel. The side panel is built from links on every click. onSearch does nothing when
    // modalProps is null.
    JDSHeader(
        CoreHeaderProps(
            modifier = modifier,
            isLogin = isLogin,
            center = center,
            logoImage = logoImage,
            footerButtonName = footerButtonName,
            actions = actions,
            avatarItem = ContentSlot(avatarItem),
            pageTitle = pageTitleValue?.toString(),
            actionButtonItem = ContentSlot(actionButtonItem),
            pageTitlePrefix = getPageTitlePrefix(pageTitlePrefix, pageTitlePrefixValue),
            logoItem = ContentSlot(logoItem),
            lastViewedTitle = modalProps?.lastViewedTitle ?: "",
            footerValue = modalProps?.footerValue?.toString(),
            footer = modalProps?.footer ?: "",
            lastViewedItem = modalProps?.lastViewedItem ?: "",
            tabItem = ContentSlot(tabItem),
            inlineActions =
                inlineActions.map { InlineActionProps(it.label.toString(), it.icon, it.onClick) }.toImmutableList(),
            focusRequester = modalProps?.focusRequester,
            onFeatureIconsClick1 = onFeatureIconsClick1,
            onFeatureIconsClick2 = onFeatureIconsClick2,
            onFeatureIconsClick3 = {
                onFeatureIconsClick3()
                // Also opens the side panel built from the header links
                val sidePanelAttributesForHeader = getSidePanelAttributesForHeader(links)
                SidePanelManager.show(sidePanelAttributesForHeader)
            },
            onActionButtonClick = onActionButtonClick,
            onAvatarLayerClick = onAvatarLayerClick,
            onSearch = { modalProps?.onSearch() },
        ),
    )
}

@Composable
public fun GetLogo(logo: Any? = R.drawable.ic_jds_jio_dot) {
    // Both null and 0 mean no logo, and nothing is drawn for either. Any other value must be an
    // Int resource id, because the value is cast to Int before it reaches JDSIconFromObject.
    if (logo != null && logo != 0) {
        JDSIconFromObject(
            modifier = Modifier,
            size = IconSize.L,
            color = IconColor.SECONDARY,
            kind = IconKind.DEFAULT,
            icon = logo as Int,
        )
    }
}

@Composable
public fun GetTabs(props: TabAttributes) {
    // The selected tab index is held as local state, seeded from props.activeTab. Since remember
    // has no key, a later change to props.activeTab does not reset it while this composable stays
    // in composition.
    var activeTabProp by remember { mutableStateOf(props.activeTab) }
    // When a tab is chosen, the local index is updated before props.onTabChange is called. This
    // lets the tab row redraw with the new selection as well as notify the caller. Each tab label
    // is passed on in its string form.
    JDSTab(
        item =
            TabProps(
                modifier = Modifier,
                tabListProps = props.tabs.map { TabItemProps(it.icon, it.label.toString(), it.disabled) }.toImmutableList(),
                appearance = props.appearance,
                overflow = props.overflow,
                activeIndex = activeTabProp,
                onActiveTabChange = {
                    activeTabProp = it
                    props.onTabChange(it)
                },
            ),
    )
}

/**
 * The meaning of pageTitlePrefixValue depends on the prefix kind. For example, the header defaults
 * of ICON with value 0 give an icon whose name is the string "0".
 */
public fun getPageTitlePrefix(
    pageTitlePrefix: PageTitlePrefix,
    pageTitlePrefixValue: Any?,
): CoreSlot {
    return when (pageTitlePrefix) {
        PageTitlePrefix.ICON ->
            IconAttributes(
                modifier = Modifier,
                ic = pageTitlePrefixValue?.toString(),
                iconSize = IconSize.Large,
            )

        // For AVATAR, the raw value is used as the icon of a small icon-type avatar.
        PageTitlePrefix.AVATAR ->
            AvatarAttributes(
                modifier = Modifier,
                avatarType = AvatarKind.Icon,
                avatarSize = AvatarSize.Small,
                avatarIcon = pageTitlePrefixValue,
            )

        // For IMAGE, the raw value is passed as the image and drawn in a fixed 32dp box.
        PageTitlePrefix.IMAGE ->
            ImageAttributes(
                modifier = Modifier.size(32.dp),
                image = pageTitlePrefixValue,
            )
    }
}
