package com.galsavik.ds.compose.core.engine.sdl.common

import unnamed.JDSAvatarV2SegmentedRingAttributes

import unnamed.JDSAvatarV2ProgressRingAccessibility

import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsAvatarV2Default.JDSAvatarV2DefaultKind
import com.galsavik.ds.compose.jdsAvatarV2ProgressRing.JDSAvatarV2ProgressRingSize
import com.galsavik.ds.compose.jdsAvatarV2SegmentedRing.JDSAvatarV2SegmentedRingSize
import com.galsavik.ds.compose.jdsAvatarV2Status.JDSAvatarV2StatusKind
import com.galsavik.ds.compose.jdsAvatarV2Status.JDSAvatarV2StatusSize
import com.galsavik.ds.compose.jdsBadgeV2Status.JDSBadgeV2StatusStatus
import com.galsavik.ds.compose.jdsSidePanelInternal.JDSSidePanelInternal
import com.galsavik.ds.compose.jdsSidePanelInternal.JDSSidePanelInternalDirection
import com.galsavik.ds.compose.jdsSidePanelItem.JDSSidePanelItem
import com.galsavik.ds.compose.jdsStepperDot.JDSStepperDotActiveState
import com.galsavik.ds.compose.jdsStepperDot.JDSStepperDotItemsType
import com.galsavik.ds.compose.jdsStepperDot.JDSStepperDotState
import com.galsavik.ds.compose.loader.skeleton.JDSSkeleton
import com.galsavik.ds.compose.loader.skeleton.JDSSkeletonShape
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.immutableListOf
import unnamed.AvatarV2ProgressRingAttributes
import unnamed.AvatarV2StatusAccessibility
import unnamed.AvatarV2StatusAttributes
import unnamed.HorizontalStepItemEntity
import unnamed.JDSAvatarV2ProgressRing
import unnamed.JDSAvatarV2SegmentedRing
import unnamed.JDSAvatarV2Status
import unnamed.JDSBadge
import unnamed.JDSSidePanelInternalAttributes
import unnamed.JDSStepperDot
import unnamed.LegacySkeletonAttributes
import unnamed.SegmentedRingAccessibility
import unnamed.SidePanelItem
import unnamed.SidePanelItemAttributes
import unnamed.StepperDotAttributes
import unnamed.VerticalStepItemEntity

/**
 * Progress is parsed from the value's string form, so an Int 75 or the string "75" gives 75. A
 * missing key becomes "null" and a Double 75.0 becomes "75.0"; neither parses, so both fall back
 * to 0.
 */
fun drawCoreAvatarV2ProgressRing(modifier: Modifier, value: Map<String, Any?>): @Composable () -> Unit = {
    val coreAvatarV2ProgressRingSize: JDSAvatarV2ProgressRingSize = JDSAvatarV2ProgressRingSize.fromName(value["size"] as String?)
    val coreAvatarV2ProgressRingDisabled: Boolean = value["disabled"] as Boolean? ?: false
    val coreAvatarV2ProgressRingAvatarImage: String = value["avatarImage"]?.toString() ?: ""
    val coreAvatarV2ProgressRingAvatarKind: JDSAvatarV2DefaultKind = JDSAvatarV2DefaultKind.fromName(value["avatarKind"] as String?)
    val coreAvatarV2ProgressRingAvatarInitials: String = value["avatarInitials"]?.toString() ?: ""
    val coreAvatarV2ProgressRingProgress: Int = value["progress"].toString().toIntOrNull() ?: 0
    val coreAvatarV2ProgressRingAccessibility: JDSAvatarV2ProgressRingAccessibility = JDSAvatarV2ProgressRingAccessibility(ariaLabel = value["ariaLabel"]?.toString() ?: "")
    val coreAvatarV2ProgressRing: Modifier = modifier
    JDSAvatarV2ProgressRing(attributes = AvatarV2ProgressRingAttributes(modifier = coreAvatarV2ProgressRing, size = coreAvatarV2ProgressRingSize, disabled = coreAvatarV2ProgressRingDisabled, avatarImage = coreAvatarV2ProgressRingAvatarImage, avatarInitials = coreAvatarV2ProgressRingAvatarInitials, avatarKind = coreAvatarV2ProgressRingAvatarKind, progress = coreAvatarV2ProgressRingProgress, accessibility = coreAvatarV2ProgressRingAccessibility))
}

/**
 * "items" has no default, so the map must hold a non-null list under that key or the cast throws.
 * "showClose" defaults to true when absent, unlike the other flags. "open" and "maxWidth" are true
 * only when their string form is exactly "true": Boolean true and the string "true" both count,
 * and a missing key reads as "null", which gives false. The swipe, suffix-click and close
 * callbacks are all built from the same map.
 */
fun drawCoreSidePanelInternal(modifier: Modifier, value: Map<String, Any?>): @Composable () -> Unit = {
    val coreSidePanel: Boolean = value["showClose"] as Boolean? ?: true
    val coreSidePanelModifier: Modifier = modifier
    val coreSidePanelDisableTransition: Boolean = value["disableTransition"] as Boolean? ?: false
    val coreSidePanelDirection: JDSSidePanelInternalDirection = JDSSidePanelInternalDirection.fromName(value["direction"]?.toString())
    val coreSidePanelPrefix: CoreSlot? = value["prefix"] as CoreSlot?
    val coreSidePanelHeader: CoreSlot? = value["header"] as CoreSlot?
    val coreSidePanelItems: ImmutableList<SidePanelItem> = value["items"] as ImmutableList<SidePanelItem>
    val coreSidePanelOpen: Boolean = value["open"].toString() == "true"
    val coreSidePanelMaxWidth: Boolean = value["maxWidth"].toString() == "true"
    val coreSidePanelChildren: ImmutableList<*> = value["children"] as ImmutableList<*>? ?: immutableListOf()
    JDSSidePanelInternal(attributes = JDSSidePanelInternalAttributes(modifier = coreSidePanelModifier, direction = coreSidePanelDirection, showClose = coreSidePanel, disableTransition = coreSidePanelDisableTransition, open = coreSidePanelOpen, maxWidth = coreSidePanelMaxWidth, children = coreSidePanelChildren, header = coreSidePanelHeader, prefix = coreSidePanelPrefix, items = coreSidePanelItems, onSwipeLeft = SwipeLeftAction(value), onSidePanelSuffixClick = SidePanelSuffixAction(value), onClose = CloseAction(value)))
}

/**
 * Count is parsed the same way as progress. A missing key or a non-integer string form gives 0.
 */
fun drawCoreAvatarV2SegmentedRing(modifier: Modifier, value: Map<String, Any?>): @Composable () -> Unit = {
    val coreAvatarV2SegmentedRingSize: JDSAvatarV2SegmentedRingSize = JDSAvatarV2SegmentedRingSize.fromName(value["size"] as String?)
    val coreAvatarV2SegmentedRingDisabled: Boolean = value["disabled"] as Boolean? ?: false
    val coreAvatarV2SegmentedRingAvatarImage: String = value["avatarImage"]?.toString() ?: ""
    val coreAvatarV2SegmentedRingAvatarKind: JDSAvatarV2DefaultKind = JDSAvatarV2DefaultKind.fromName(value["avatarKind"] as String?)
    val coreAvatarV2SegmentedRingAvatarInitials: String = value["avatarInitials"]?.toString() ?: ""
    val coreAvatarV2SegmentedRingCount: Int = value["count"].toString().toIntOrNull() ?: 0
    val coreAvatarV2SegmentedRingAccessibility: SegmentedRingAccessibility = SegmentedRingAccessibility(ariaLabel = value["ariaLabel"]?.toString() ?: "")
    val coreAvatarV2SegmentedRing: Modifier = modifier
    JDSAvatarV2SegmentedRing(attributes = JDSAvatarV2SegmentedRingAttributes(modifier = coreAvatarV2SegmentedRing, size = coreAvatarV2SegmentedRingSize, disabled = coreAvatarV2SegmentedRingDisabled, count = coreAvatarV2SegmentedRingCount, avatarImage = coreAvatarV2SegmentedRingAvatarImage, avatarInitials = coreAvatarV2SegmentedRingAvatarInitials, avatarKind = coreAvatarV2SegmentedRingAvatarKind, accessibility = coreAvatarV2SegmentedRingAccessibility))
}

/**
 * Nothing is drawn when "item" is absent or maps to null.
 */
fun drawCoreSidePanelItem(modifier: Modifier, value: Map<String, Any?>): @Composable () -> Unit = {
    if (value.containsKey("item")) {
        val coreSidePanelItem: Modifier = modifier
        val coreSidePanelItemItem: SidePanelItem? = value["item"] as SidePanelItem?
        if (coreSidePanelItemItem != null) {
            // The suffix is always passed as an empty string. Type, title, prefix and showSuffix
            // come from the item.
            JDSSidePanelItem(attributes = SidePanelItemAttributes(modifier = coreSidePanelItem, type = coreSidePanelItemItem.type, showSuffix = coreSidePanelItemItem.showSuffix, title = coreSidePanelItemItem.title, prefix = coreSidePanelItemItem.prefix, suffix = ""))
        }
    }
}

/**
 * "disabled" and "badgeBorder" are cast without a fallback, so both keys must hold a Boolean. A
 * missing or null value throws instead of defaulting to false.
 */
fun drawCoreAvatarV2Status(modifier: Modifier, value: Map<String, Any?>): @Composable () -> Unit = {
    val coreAvatarV2StatusSize: JDSAvatarV2StatusSize = JDSAvatarV2StatusSize.fromName(value["size"] as String?)
    val coreAvatarV2StatusKind: JDSAvatarV2StatusKind = JDSAvatarV2StatusKind.fromName(value["kind"] as String?)
    val coreAvatarV2StatusLabel: String = value["label"]?.toString() ?: ""
    val coreAvatarV2StatusDisabled: Boolean = value["disabled"] as Boolean
    val coreAvatarV2StatusAvatarImage: String = value["avatarImage"]?.toString() ?: ""
    val coreAvatarV2StatusAvatarInitials: String = value["avatarInitials"]?.toString() ?: ""
    val coreAvatarV2StatusAvatarKind: JDSAvatarV2DefaultKind = JDSAvatarV2DefaultKind.fromName(value["avatarKind"] as String?)
    val coreAvatarV2StatusBadgeBorder: Boolean = value["badgeBorder"] as Boolean
    val coreAvatarV2StatusBadgeStatus: JDSBadgeV2StatusStatus = JDSBadgeV2StatusStatus.fromName(value["badgeStatus"] as String?)
    val coreAvatarV2StatusAccessibility: AvatarV2StatusAccessibility = AvatarV2StatusAccessibility(ariaLabel = value["ariaLabel"]?.toString() ?: "")
    val coreAvatarV2Status: Modifier = modifier
    JDSAvatarV2Status(attributes = AvatarV2StatusAttributes(modifier = coreAvatarV2Status, size = coreAvatarV2StatusSize, kind = coreAvatarV2StatusKind, disabled = coreAvatarV2StatusDisabled, label = coreAvatarV2StatusLabel, badgeBorder = coreAvatarV2StatusBadgeBorder, status = coreAvatarV2StatusBadgeStatus, avatarImage = coreAvatarV2StatusAvatarImage, avatarInitials = coreAvatarV2StatusAvatarInitials, avatarKind = coreAvatarV2StatusAvatarKind, accessibility = coreAvatarV2StatusAccessibility))
}

/**
 * Shape and count are fixed whatever the map holds, and only "animate" is read. It must be a
 * Boolean, since the cast has no default.
 */
fun drawCoreSkeleton(modifier: Modifier, value: Map<String, Any?>): @Composable () -> Unit = {
    val skeletonModifier: Modifier = modifier
    val skeletonShape: JDSSkeletonShape = JDSSkeletonShape.Custom
    val skeletonCount: Int = Integer.MAX_VALUE
    val skeletonAnimate: Boolean = value["animate"] as Boolean
    JDSSkeleton(attributes = LegacySkeletonAttributes(modifier = skeletonModifier, shape = skeletonShape, count = skeletonCount, animate = skeletonAnimate))
}

/**
 * All badge attributes come from buildBadge. This function only wraps them in the composable.
 */
fun drawCoreBadge(modifier: Modifier, value: Map<String, Any?>): @Composable () -> Unit = {
    JDSBadge(attributes = buildBadge(modifier, value))
}

fun drawCoreStepperDot(modifier: Modifier, value: Map<String, Any?>): @Composable () -> Unit = {
    if (value.containsKey("item")) {
        // The item is either a vertical or a horizontal stepper step
        val coreStepperDotItem: Any? = value["item"]
        // Anything that is not a VerticalStepItemEntity goes to the horizontal branch, where the
        // cast throws unless the item is a HorizontalStepItemEntity. That includes an "item" key
        // that is present but mapped to null.
        if (coreStepperDotItem is VerticalStepItemEntity) {
            JDSStepperDot(attributes = StepperDotAttributes(modifier = modifier, itemType = JDSStepperDotItemsType.fromName(name = value["itemsType"] as String?), activeState = JDSStepperDotActiveState.fromName(name = value["activeState"] as String?), state = (value["item"] as VerticalStepItemEntity).state, index = (value["item"] as VerticalStepItemEntity).index, icon = (value["item"] as VerticalStepItemEntity).icon))
        }
        else {
            JDSStepperDot(attributes = StepperDotAttributes(modifier = modifier, itemType = JDSStepperDotItemsType.fromName(name = value["itemsType"] as String?), activeState = JDSStepperDotActiveState.fromName(name = value["activeState"] as String?), state = (value["item"] as HorizontalStepItemEntity).state, index = (value["item"] as HorizontalStepItemEntity).index, icon = (value["item"] as HorizontalStepItemEntity).icon))
        }
    }
    else {
        // Without an item, the step state, index and icon are read straight from the map. The
        // index falls back to an empty string, and the icon stays null when absent.
        JDSStepperDot(attributes = StepperDotAttributes(modifier = modifier, itemType = JDSStepperDotItemsType.fromName(name = value["itemsType"] as String?), activeState = JDSStepperDotActiveState.fromName(name = value["activeState"] as String?), state = JDSStepperDotState.fromName(name = value["state"] as String?), index = value["index"]?.toString() ?: "", icon = value["icon"]?.toString()))
    }
}
