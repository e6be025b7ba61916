package com.galsavik.ds.compose.core.engine.sdl.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.j
import com.galsavik.ds.compose.jdsBadgeV2.JDSBadgeV2Kind
import com.galsavik.ds.compose.jdsBadgeV2.JDSBadgeV2Size
import com.galsavik.ds.compose.jdsBadgeV2Brand.JDSBadgeV2BrandEmphasis
import com.galsavik.ds.compose.jdsBadgeV2Brand.JDSBadgeV2BrandKind
import com.galsavik.ds.compose.jdsBadgeV2Brand.JDSBadgeV2BrandSize
import com.galsavik.ds.compose.jdsBadgeV2Information.JDSBadgeV2InformationAppearance
import com.galsavik.ds.compose.jdsBadgeV2Information.JDSBadgeV2InformationColor
import com.galsavik.ds.compose.jdsBadgeV2Information.JDSBadgeV2InformationKind
import com.galsavik.ds.compose.jdsBadgeV2Information.JDSBadgeV2InformationSize
import com.galsavik.ds.compose.jdsBadgeV2Notification.JDSBadgeV2NotificationKind
import com.galsavik.ds.compose.jdsBadgeV2Notification.JDSBadgeV2NotificationSize
import com.galsavik.ds.compose.jdsBadgeV2Status.JDSBadgeV2StatusKind
import com.galsavik.ds.compose.jdsBadgeV2Status.JDSBadgeV2StatusStatus
import com.galsavik.ds.compose.jdsStepperDot.JDSStepperDotActiveState
import com.galsavik.ds.compose.jdsStepperDot.JDSStepperDotItemsType
import com.galsavik.ds.compose.jdsTabItem.JDSTabItem
import com.galsavik.ds.compose.jdsTabItem.JDSTabItemAppearance
import com.galsavik.ds.compose.jdsTabItem.JDSTabItemKind
import com.galsavik.ds.compose.jdsTabItem.JDSTabItemState
import unnamed.AttributeMap
import unnamed.BadgeInformationAttributes
import unnamed.BadgeNotificationAttributes
import unnamed.BadgeNotificationAccessibility
import unnamed.BadgeV2Information
import unnamed.BadgeV2Notification
import unnamed.HorizontalStepItem
import unnamed.HorizontalStepItemEntity
import unnamed.HorizontalStepItemModel
import unnamed.JDSBadgeV2Attributes
import unnamed.JDSBadgeV2BrandAccessibility
import unnamed.JDSTabItemAttributes
import unnamed.JDSVerticalStepItem
import unnamed.JdsBadgeV2
import unnamed.JdsBadgeV2Brand
import unnamed.JDSBadgeV2BrandAttributes
import unnamed.JDSBadgeV2InformationAccessibility
import unnamed.TabBarItem
import unnamed.VerticalStepItemAttributes
import unnamed.VerticalStepItemEntity

/**
 * Drawers that turn SDL attribute values into JDS components. Each one takes
 * `(modifier, value)` and returns the composable content to render.
 */

fun drawCoreBadgeV2(modifier: Modifier, value: AttributeMap<String, out Any>): @Composable () -> Unit = {
    val badgeKind = JDSBadgeV2Kind.fromName(value["kind"] as String?)
    val statusKind = JDSBadgeV2StatusKind.fromName(value["statusKind"] as String?)

    JdsBadgeV2(
        model = JDSBadgeV2Attributes(
            size = JDSBadgeV2Size.fromName(value["size"] as String?),
            kind = badgeKind,
            modifier = modifier,
            label = (value["label"]?.toString() ?: ""),
            image = (value["image"]?.toString() ?: ""),
            icon = (value["icon"]?.toString() ?: ""),
            border = (value["border"] as Boolean? ?: false),
            brandKind = JDSBadgeV2BrandKind.fromName(value["brandKind"] as String?),
            brandEmphasis = JDSBadgeV2BrandEmphasis.fromName(value["brandEmphasis"] as String?),
            notificationKind = JDSBadgeV2NotificationKind.fromName(value["notificationKind"] as String?),
            informationKind = JDSBadgeV2InformationKind.fromName(value["informationKind"] as String?),
            infoColor = JDSBadgeV2InformationColor.fromName(value["color"] as String?),
            appearance = JDSBadgeV2InformationAppearance.fromName(value["appearance"] as String?),
            status = JDSBadgeV2StatusStatus.fromName(value["status"] as String?),
            statusKind = statusKind,
        )
    )
}

/**
 * The map is read inside the returned lambda, so each recomposition sees its current values. An
 * absent label, image or ariaLabel becomes an empty string, never null.
 */
fun drawCoreBadgeV2Brand(modifier: Modifier, value: AttributeMap<String, out Any>): @Composable () -> Unit = {
    JdsBadgeV2Brand(
        data = JDSBadgeV2BrandAttributes(
            modifier = modifier,
            size = JDSBadgeV2BrandSize.fromName(value["size"] as String?),
            kind = JDSBadgeV2BrandKind.fromName(value["kind"] as String?),
            emphasis = JDSBadgeV2BrandEmphasis.fromName(value["emphasis"] as String?),
            label = (value["label"]?.toString() ?: ""),
            image = (value["image"]?.toString() ?: ""),
            accessibility = JDSBadgeV2BrandAccessibility(
                ariaLabel = (value["ariaLabel"]?.toString() ?: "")
            ),
        )
    )
}

/**
 * Background is passed as null when absent. A value of any type other than Color makes the cast
 * throw.
 */
fun drawCoreBadgeV2Information(modifier: Modifier, value: AttributeMap<String, out Any>): @Composable () -> Unit = {
    BadgeV2Information(
        BadgeInformationAttributes(
            appearance = JDSBadgeV2InformationAppearance.fromName(value["appearance"] as String?),
            size = JDSBadgeV2InformationSize.fromName(value["size"] as String?),
            color = JDSBadgeV2InformationColor.fromName(value["color"] as String?),
            kind = JDSBadgeV2InformationKind.fromName(value["kind"] as String?),
            border = (value["border"] as Boolean? ?: false),
            label = (value["label"]?.toString() ?: ""),
            icon = (value["icon"]?.toString() ?: ""),
            image = (value["image"]?.toString() ?: ""),
            background = value["background"] as Color?,
            accessibility = JDSBadgeV2InformationAccessibility(
                ariaLabel = (value["ariaLabel"]?.toString() ?: "")
            ),
            modifier = modifier,
        )
    )
}

/**
 * Border is read through toString, so both true and the string "true" turn it on. The other badge
 * drawers cast border to Boolean instead.
 */
fun drawCoreBadgeV2Notification(modifier: Modifier, value: AttributeMap<String, out Any>): @Composable () -> Unit = {
    BadgeV2Notification(
        BadgeNotificationAttributes(
            size = JDSBadgeV2NotificationSize.fromName(value["size"] as String?),
            kind = JDSBadgeV2NotificationKind.fromName(value["kind"] as String?),
            label = (value["label"]?.toString() ?: ""),
            modifier = modifier,
            border = value["border"]?.toString() == "true",
            accessibility = BadgeNotificationAccessibility(
                ariaLabel = (value["ariaLabel"]?.toString() ?: "")
            ),
        )
    )
}

/**
 * This drawer takes itemsType and activeState from the map. Every other field comes from the item
 * entity.
 */
fun drawCoreStepperVerticalItem(modifier: Modifier, value: AttributeMap<String, out Any>): @Composable () -> Unit = {
    if (value.containsKey("item")) {
        // If "item" is present but null or of another type, this cast throws. If it is missing,
        // nothing is drawn.
        val item = value["item"] as VerticalStepItemEntity
        JDSVerticalStepItem(
            VerticalStepItemAttributes(
                direction = item.direction,
                content = item.content,
                index = item.index,
                icon = item.icon,
                label = item.label,
                state = item.state,
                itemsType = JDSStepperDotItemsType.fromName(value["itemsType"] as String?),
                activeState = JDSStepperDotActiveState.fromName(value["activeState"] as String?),
                modifier = modifier
            )
        )
    }
}

/**
 * Unlike the vertical drawer, this one takes activeState from the item entity. Only itemsType
 * comes from the map.
 */
fun drawCoreStepperHorizontalItem(modifier: Modifier, value: AttributeMap<String, out Any>): @Composable () -> Unit = {
    if (value.containsKey("item")) {
        val item = value["item"] as HorizontalStepItemEntity
        HorizontalStepItem(
            HorizontalStepItemModel(
                direction = item.direction,
                activeState = item.activeState,
                state = item.state,
                icon = item.icon,
                label = item.label,
                modifier = modifier,
                itemsType = JDSStepperDotItemsType.fromName(value["itemsType"] as String?)
            )
        )
    }
}

/**
 * Missing activeTab, currentIndex or lastIndex count as 0, so with none set the tab at index 0 is
 * active. With activeTab 5 and lastIndex 3, the tab at currentIndex 0 is active.
 */
fun drawCoreTabItem(modifier: Modifier, value: AttributeMap<String, out Any>): @Composable () -> Unit = {
    val activeTabCount = (value["activeTab"] as Int? ?: 0)
    val index = (value["currentIndex"] as Int? ?: 0)
    val lastIndex = value["lastIndex"] as Int? ?: 0
    // An active tab beyond the last index falls back to the first tab
    val defaultActiveTab = if (activeTabCount > lastIndex) {
        0
    } else {
        activeTabCount
    }
    val state = if (index == defaultActiveTab) {
        // The state depends on the index alone and is worked out before the item is read, so
        // item.isDisabled does not stop a tab from being marked active.
        JDSTabItemState.Active
    } else {
        JDSTabItemState.Inactive
    }
    if (value.containsKey("item")) {
        // A present "item" that is null or not a TabBarItem makes this cast throw. Only a missing
        // key skips rendering.
        val item = value["item"] as TabBarItem
        // Clicks look up onClick only when they happen and pass this tab's index to it. If onClick
        // is missing or not a function, clicks do nothing. Only the active tab forwards its
        // coordinates to onActiveTabPositioned.
        JDSTabItem(
            JDSTabItemAttributes(
                kind = JDSTabItemKind.fromName(value["kind"] as String?),
                appearance = JDSTabItemAppearance.fromName(value["appearance"] as String?),
                icon = item.icon,
                label = item.label,
                state = state,
                isDisabled = item.disabled,
                onClick = {
                    (value["onClick"] as? (Int) -> Unit)?.invoke(index)
                },
                modifier = j.a(modifier) { coordinates ->
                    if (state == JDSTabItemState.Active) {
                        (value["onActiveTabPositioned"] as? (Any) -> Unit)?.invoke(coordinates)
                    }
                },
            )
        )
    }
}
