package com.galsavik.ds.compose.core.engine.sdl.common

import unnamed.JDSSearchResultsInternalAttributes

import unnamed.JDSAvatarV2DefaultAttributes

import unnamed.JDSAvatarV2InformationAccessibility

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.j
import com.galsavik.ds.compose.jdsAvatarV2Default.JDSAvatarV2Default
import com.galsavik.ds.compose.jdsAvatarV2Default.JDSAvatarV2DefaultKind
import com.galsavik.ds.compose.jdsAvatarV2Default.JDSAvatarV2DefaultSize
import com.galsavik.ds.compose.jdsAvatarV2Information.JDSAvatarV2InformationKind
import com.galsavik.ds.compose.jdsAvatarV2Information.JDSAvatarV2InformationSize
import com.galsavik.ds.compose.jdsAvatarV2Notification.JDSAvatarV2NotificationKind
import com.galsavik.ds.compose.jdsAvatarV2Notification.JDSAvatarV2NotificationSize
import com.galsavik.ds.compose.jdsBadgeV2Information.JDSBadgeV2InformationAppearance
import com.galsavik.ds.compose.jdsBadgeV2Information.JDSBadgeV2InformationColor
import com.galsavik.ds.compose.jdsSearchResultItem.JDSSearchResultItemAttributes
import com.galsavik.ds.compose.jdsSearchResultsInternal.JDSSearchResultsInternal
import com.galsavik.ds.compose.jdsSearchResultsInternal.JDSSearchResultsInternalAppearance
import com.galsavik.ds.compose.jdsSegmentedRingItem.JDSSegmentedRingItemSize
import com.galsavik.ds.compose.jdsSelectorItem.JDSSelectorItem
import com.galsavik.ds.compose.jdsSelectorItem.JDSSelectorItemKind
import com.galsavik.ds.compose.jdsSelectorItem.JDSSelectorItemWrap
import com.galsavik.ds.compose.selectorButton.SelectorButton
import com.galsavik.ds.compose.selectorButton.SelectorButtonAppearance
import com.galsavik.ds.compose.selectorButton.SelectorButtonIconPosition
import com.galsavik.ds.compose.selectorButton.SelectorButtonKind
import com.galsavik.ds.compose.selectorButton.SelectorButtonSize
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.toImmutableList
import unnamed.AvatarAccessibility
import unnamed.JDSAvatarV2DefaultAccessibility
import unnamed.JDSAvatarV2Information
import unnamed.JDSAvatarV2Notification
import unnamed.JDSAvatarV2NotificationAttributes
import unnamed.JDSAvatarV2InformationAttributes
import unnamed.SegmentedRingAngles
import unnamed.SegmentedRingItem
import unnamed.SegmentedRingItemAttributes
import unnamed.SelectorButtonAttributes
import unnamed.SelectorItemAccessibility
import unnamed.SelectorItemAttributes
import unnamed.JDSSelectorItemAttributes
import unnamed.SelectorItemEntity

// Builds the composable content lambdas for search results, avatars, the segmented ring,
// the selector button and the selector item, each taking a modifier and a map of attribute values.
public fun drawCoreSearchResultsInternal(
    modifier: Modifier,
    value: ImmutableMap<String, Any>
): @Composable () -> Unit = {
    val appearance = JDSSearchResultsInternalAppearance.fromName(value["appearance"]?.toString())
    var results: ArrayList<JDSSearchResultItemAttributes> =
        value["results"] as ArrayList<JDSSearchResultItemAttributes>
    val ce: ImmutableList<JDSSearchResultItemAttributes> = results.toImmutableList()
    val headerAction: String = value["headerAction"]?.toString() ?: ""
    val header: String = value["header"]?.toString() ?: ""
    val query: String = value["query"]?.toString() ?: ""
    val onHeaderActionClick: () -> Unit = { (value["onHeaderActionClick"] as? () -> Unit)?.invoke() }
    val onClick: () -> Unit = { (value["onClick"] as? () -> Unit)?.invoke() }
    JDSSearchResultsInternal(
        JDSSearchResultsInternalAttributes(
            modifier = modifier,
            appearance = appearance,
            results = ce,
            headerAction = headerAction,
            header = header,
            query = query,
            onHeaderActionClick = onHeaderActionClick,
            onClick = onClick
        )
    )
}

/**
 * size and kind must be Strings when present, or the cast throws. fromName receives null when they
 * are absent. Missing text fields become empty strings, and ariaLabel is wrapped as the
 * accessibility label.
 */
public fun drawCoreAvatarV2Default(
    modifier: Modifier,
    value: ImmutableMap<String, Any>
): @Composable () -> Unit = {
    val size = JDSAvatarV2DefaultSize.fromName(value["size"] as String?)
    val kind = JDSAvatarV2DefaultKind.fromName(value["kind"] as String?)
    val disabled = (value["disabled"] as Boolean?) ?: false
    val image = value["image"]?.toString() ?: ""
    val initials = value["initials"]?.toString() ?: ""
    val ariaLabel = value["ariaLabel"]?.toString() ?: ""
    val accessibility = JDSAvatarV2DefaultAccessibility(ariaLabel)
    JDSAvatarV2Default(
        JDSAvatarV2DefaultAttributes(
            modifier = modifier,
            size = size,
            kind = kind,
            disabled = disabled,
            initials = initials,
            image = image,
            accessibility = accessibility
        )
    )
}

public fun drawCoreSegmentedRingItem(
    modifier: Modifier,
    value: ImmutableMap<String, Any>
): @Composable () -> Unit = {
    if (value.containsKey("item")) {
        // A present "item" must be a SegmentedRingAngles or this cast throws. Without "item", the
        // lambda draws nothing.
        val item = (value["item"] as SegmentedRingAngles)
        // A null start or end angle is drawn as 0, so a ring with both angles missing spans from 0
        // to 0.
        val segmentedRingItemAttributes = SegmentedRingItemAttributes(
            modifier = modifier,
            size = JDSSegmentedRingItemSize.fromName(value["size"] as String?),
            startAngle = item.startAngle ?: 0,
            endAngle = item.endAngle ?: 0
        )
        SegmentedRingItem(attributes = segmentedRingItemAttributes)
    }
}

/**
 * Every enum-backed key must hold a String when present, and disabled and badgeBorder must hold a
 * Boolean, or the cast throws. Missing booleans default to false and missing text to an empty
 * string.
 */
public fun drawCoreAvatarV2Information(
    modifier: Modifier,
    value: ImmutableMap<String, Any>
): @Composable () -> Unit = {
    val size = JDSAvatarV2InformationSize.fromName(value["size"] as String?)
    val kind = JDSAvatarV2InformationKind.fromName(value["kind"] as String?)
    val disabled = (value["disabled"] as Boolean?) ?: false
    val avatarImage = value["avatarImage"]?.toString() ?: ""
    val avatarKind = JDSAvatarV2DefaultKind.fromName(value["avatarKind"] as String?)
    val avatarInitials = value["avatarInitials"]?.toString() ?: ""
    val badgeIcon = value["badgeIcon"]?.toString() ?: ""
    val label = value["label"]?.toString() ?: ""
    val badgeBorder = (value["badgeBorder"] as Boolean?) ?: false
    val badgeColor = JDSBadgeV2InformationColor.fromName(value["badgeColor"] as String?)
    val badgeAppearance = JDSBadgeV2InformationAppearance.fromName(value["badgeAppearance"] as String?)
    val ariaLabel = value["ariaLabel"]?.toString() ?: ""
    val accessibility = JDSAvatarV2InformationAccessibility(ariaLabel)
    JDSAvatarV2Information(
        JDSAvatarV2InformationAttributes(
            modifier = modifier,
            size = size,
            kind = kind,
            disabled = disabled,
            avatarImage = avatarImage,
            avatarKind = avatarKind,
            avatarInitials = avatarInitials,
            badgeIcon = badgeIcon,
            label = label,
            badgeBorder = badgeBorder,
            badgeColor = badgeColor,
            badgeAppearance = badgeAppearance,
            accessibility = accessibility
        )
    )
}

/**
 * disabled, selected and stretch default to false only when their key is absent. A present key
 * holding anything but a Boolean makes the cast throw. icon stays null when absent, while a
 * missing text becomes an empty string.
 */
public fun drawCoreSelectorButton(
    modifier: Modifier,
    value: ImmutableMap<String, Any>
): @Composable () -> Unit = {
    val text = value["text"]?.toString() ?: ""
    val icon: String? = value["icon"]?.toString()
    val kind = SelectorButtonKind.fromName(value["kind"] as String?)
    val iconPosition = SelectorButtonIconPosition.fromName(value["iconPosition"] as String?)
    val disabled = if (value.containsKey("disabled")) value["disabled"] as Boolean else false
    val appearance = SelectorButtonAppearance.fromName(value["appearance"] as String?)
    val selected = if (value.containsKey("selected")) value["selected"] as Boolean else false
    val size = SelectorButtonSize.fromName(value["size"] as String?)
    val stretch = if (value.containsKey("stretch")) value["stretch"] as Boolean else false
    SelectorButton(
        SelectorButtonAttributes(
            modifier = modifier,
            text = text,
            icon = icon,
            kind = kind,
            iconPosition = iconPosition,
            disabled = disabled,
            appearance = appearance,
            selected = selected,
            size = size,
            stretch = stretch
        )
    )
}

/**
 * size, kind and avatarKind must be Strings when present, and disabled must be a Boolean, or the
 * cast throws. Missing text fields become empty strings.
 */
public fun drawCoreAvatarV2Notification(
    modifier: Modifier,
    value: ImmutableMap<String, Any>
): @Composable () -> Unit = {
    val size = JDSAvatarV2NotificationSize.fromName(value["size"] as String?)
    val kind = JDSAvatarV2NotificationKind.fromName(value["kind"] as String?)
    val avatarKind = JDSAvatarV2DefaultKind.fromName(value["avatarKind"] as String?)
    val label = value["label"]?.toString() ?: ""
    val avatarImage = value["avatarImage"]?.toString() ?: ""
    val avatarInitials = value["avatarInitials"]?.toString() ?: ""
    val disabled = (value["disabled"] as Boolean?) ?: false
    val ariaLabel = value["ariaLabel"]?.toString() ?: ""
    val accessibility = AvatarAccessibility(ariaLabel)
    JDSAvatarV2Notification(
        JDSAvatarV2NotificationAttributes(
            modifier = modifier,
            size = size,
            kind = kind,
            disabled = disabled,
            label = label,
            avatarImage = avatarImage,
            avatarInitials = avatarInitials,
            avatarKind = avatarKind,
            accessibility = accessibility
        )
    )
}

/**
 * selectedIndex, currentIndex and lastIndex must be Int when present, or the cast throws. Missing
 * selected and current indices default to 0.
 */
public fun drawCoreSelectorItem(
    modifier: Modifier,
    value: ImmutableMap<String, Any>
): @Composable () -> Unit = {
    val selectedIndex = (value["selectedIndex"] as Int?) ?: 0
    val currentIndex = (value["currentIndex"] as Int?) ?: 0

    val lastIndex = (value["lastIndex"] as Int?)
    val newSelectedIndex = selectedIndex
    // An out-of-range selected index falls back to the first item
    val selected = if (newSelectedIndex > (lastIndex ?: 0)) {
        // Example: with selectedIndex 5 and lastIndex 3, only the item with currentIndex 0 is
        // selected. A missing lastIndex counts as 0, so any selectedIndex above 0 also selects
        // item 0.
        currentIndex == 0
    } else {
        // When in range, exactly the item whose currentIndex equals selectedIndex is selected. A
        // negative selectedIndex is never above lastIndex, so it takes this branch and matches
        // only an item with that same negative index.
        currentIndex == selectedIndex
    }

    if (value.containsKey("item")) {
        // A present "item" must be a SelectorItemEntity or this cast throws. Without "item",
        // nothing is drawn, even though selection was already worked out.
        val item = value["item"] as SelectorItemEntity
        // The modifier passed to the item wraps the caller's modifier with the positioning
        // callback below.
        val newModifier = j.a(modifier) {
            // Only the selected item calls onItemPositioned. It is skipped when the entry is
            // absent or is not a no-argument function.
            if (selected) (value["onItemPositioned"] as? () -> Unit)?.invoke()
        }
        // The click callback receives this item's currentIndex, not selectedIndex, so the caller
        // decides which index becomes selected next.
        JDSSelectorItem(
            JDSSelectorItemAttributes(
                modifier = newModifier,
                kind = JDSSelectorItemKind.fromName(value["kind"] as String?),
                wrap = JDSSelectorItemWrap.fromName(value["wrap"] as String?),
                stretch = (value["stretch"] as Boolean?) ?: false,
                disabled = item.disabled,
                selected = selected,
                icon = item.icon,
                label = item.label,
                accessibility = SelectorItemAccessibility(item.accessibility.ariaLabel),
                onClick = { (value["onClick"] as? (Int) -> Unit)?.invoke(currentIndex) }
            )
        )
    }
}
