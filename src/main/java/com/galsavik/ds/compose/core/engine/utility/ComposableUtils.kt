/*
 * Draws slot content as design-system composables after limiting its attribute values to the
 * choices a props map allows. DrawSlotChildren first passes the slot through
 * getSlotBasedOnRestriction, which copies the slot with each restricted field checked against an
 * allowed list, replaced outright, or taken from defaults under "lock_all". It then picks a
 * composable by the slot's runtime type. The private extract helpers do the per-field work.
 * getAcceptedComposable and getLayerName share the same layer-name strings for type filtering, and
 * getParamBasedSlot uses getLayerName to find a nested restriction map before delegating to
 * getSlotBasedOnRestriction.
 */
package com.galsavik.ds.compose.core.engine.utility

import kotlinx.collections.immutable.ImmutableMap
import unnamed.JDSCarouselSlideAttributes
import com.galsavik.ds.compose.core.common.ComposableSlot
import com.galsavik.ds.compose.core.common.CoreSlot
import android.util.Log
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.actionButton.JDSActionButton
import com.galsavik.ds.compose.avatar.avatarFromItem
import com.galsavik.ds.compose.badges.badgeFromItem
import com.galsavik.ds.compose.button.JDSButtonFromItem
import com.galsavik.ds.compose.jdsContentBlock.JDSContentBlock
import com.galsavik.ds.compose.dropdown.JDSDropdown
import com.galsavik.ds.compose.icon.JDSIconItem
import com.galsavik.ds.compose.image.ImageAttributes
import com.galsavik.ds.compose.jdsImage.JDSImage
import com.galsavik.ds.compose.jdsAccordion.JDSAccordion
import com.galsavik.ds.compose.jdsActionButton.JDSActionButton
import com.galsavik.ds.compose.jdsActionButton.JDSActionButtonAppearance
import com.galsavik.ds.compose.jdsActionButton.JDSActionButtonIconPosition
import com.galsavik.ds.compose.jdsActionButton.JDSActionButtonKind
import com.galsavik.ds.compose.jdsActionButton.JDSActionButtonSize
import com.galsavik.ds.compose.jdsActionButton.JDSActionButtonState
import com.galsavik.ds.compose.jdsAvatar.JDSAvatar
import com.galsavik.ds.compose.jdsAvatar.JDSAvatarKind
import com.galsavik.ds.compose.jdsAvatar.JDSAvatarSize
import com.galsavik.ds.compose.jdsAvatarV2.JDSAvatarV2
import com.galsavik.ds.compose.jdsAvatarV2.JDSAvatarV2Kind
import com.galsavik.ds.compose.jdsAvatarV2.JDSAvatarV2Size
import com.galsavik.ds.compose.jdsAvatarV2Default.JDSAvatarV2DefaultKind
import com.galsavik.ds.compose.jdsAvatarV2Information.JDSAvatarV2InformationKind
import com.galsavik.ds.compose.jdsAvatarV2Notification.JDSAvatarV2NotificationKind
import com.galsavik.ds.compose.jdsAvatarV2Status.JDSAvatarV2StatusKind
import com.galsavik.ds.compose.jdsBadge.JDSBadgeKind
import com.galsavik.ds.compose.jdsBadge.JDSBadgeSize
import com.galsavik.ds.compose.jdsBadgeV2.JDSBadgeV2Kind
import com.galsavik.ds.compose.jdsBadgeV2.JDSBadgeV2Size
import com.galsavik.ds.compose.jdsBadgeV2Brand.JDSBadgeV2BrandKind
import com.galsavik.ds.compose.jdsBadgeV2Information.JDSBadgeV2InformationAppearance
import com.galsavik.ds.compose.jdsBadgeV2Information.JDSBadgeV2InformationColor
import com.galsavik.ds.compose.jdsBadgeV2Information.JDSBadgeV2InformationKind
import com.galsavik.ds.compose.jdsBadgeV2Notification.JDSBadgeV2NotificationKind
import com.galsavik.ds.compose.jdsBadgeV2Status.JDSBadgeV2StatusKind
import com.galsavik.ds.compose.jdsBadgeV2Status.JDSBadgeV2StatusStatus
import com.galsavik.ds.compose.jdsButton.JDSButton
import com.galsavik.ds.compose.jdsButton.JDSButtonKind
import com.galsavik.ds.compose.jdsButton.JDSButtonSize
import com.galsavik.ds.compose.jdsCarouselSlide.JDSCarouselSlide
import com.galsavik.ds.compose.jdsContentBlock.JDSContentBlockCtaWrap
import com.galsavik.ds.compose.jdsContentBlock.JDSContentBlockSize
import com.galsavik.ds.compose.jdsIcon.JDSIcon
import com.galsavik.ds.compose.jdsIcon.JDSIconColor
import com.galsavik.ds.compose.jdsIcon.JDSIconKind
import com.galsavik.ds.compose.jdsIcon.JDSIconSize
import com.galsavik.ds.compose.jdsImage.JDSImageAspectRatio
import com.galsavik.ds.compose.jdsImage.JDSImageContentScale
import com.galsavik.ds.compose.jdsImage.JDSImageImageFocus
import com.galsavik.ds.compose.jdsInputPhoneDropdown.JDSInputPhoneDropdown
import com.galsavik.ds.compose.jdsLink.JDSLinkKind
import com.galsavik.ds.compose.jdsNotificationButton.JDSNotificationButton
import com.galsavik.ds.compose.jdsSearchBox.JDSSearchBox
import com.galsavik.ds.compose.jdsSearchBox.JDSSearchBoxKind
import com.galsavik.ds.compose.jdsSpinner.JDSSpinnerKind
import com.galsavik.ds.compose.jdsSpinner.JDSSpinnerLabelPosition
import com.galsavik.ds.compose.jdsSpinner.JDSSpinnerSize
import com.galsavik.ds.compose.jdsTabBar.JDSTabBar
import com.galsavik.ds.compose.jdsTag.JDSTagKind
import com.galsavik.ds.compose.jdsTag.JDSTagSize
import com.galsavik.ds.compose.jdsText.JDSTextAppearance
import com.galsavik.ds.compose.jdsText.JDSTextColor
import com.galsavik.ds.compose.jdsText.JDSTextTextAlign
import com.galsavik.ds.compose.jdsText.JDSTextTextDecoration
import com.galsavik.ds.compose.jdsLink.JDSLink
import com.galsavik.ds.compose.loader.skeleton.JDSSkeleton
import com.galsavik.ds.compose.loader.spinner.JDSSpinner
import com.galsavik.ds.compose.tab.JDSTab
import com.galsavik.ds.compose.jdsTag.JDSTag
import com.galsavik.ds.compose.jdsText.JDSText
import com.galsavik.ds.compose.text.JDSText
import com.galsavik.ds.compose.listblock.JDSListBlock
import com.galsavik.ds.compose.accordion.JDSAccordion
import com.galsavik.ds.compose.tag.JDSTag
import com.galsavik.ds.compose.image.JDSImage
import com.galsavik.ds.compose.links.JDSLink
import com.galsavik.ds.compose.contentBlock.JDSContentBlock
import kotlinx.collections.immutable.persistentListOf
import unnamed.AccordionAttributes
import unnamed.ActionButtonAttributes
import unnamed.AvatarAttributes
import unnamed.JDSAvatarV2Attributes
import unnamed.BadgeAttributes
import unnamed.ButtonAttributes
import unnamed.ContentBlockAttributes
import unnamed.CoreListBlockAttributes
import unnamed.CoreNotificationButtonAttributes
import unnamed.DropdownAttributes
import unnamed.IconAttributes
import unnamed.JDSAvatarAttributes
import unnamed.JDSActionButtonAttributes
import unnamed.JDSBadgeV2Attributes
import unnamed.JDSContentBlockAttributes
import unnamed.JDSImageAttributes
import unnamed.JDSLinkAttributes
import unnamed.JDSSkeletonAttributes
import unnamed.JDSSpinnerAttributes
import unnamed.JDSTabBarAttributes
import unnamed.JDSBadge
import unnamed.JDSBadgeAttributes
import unnamed.JDSBadgeV2
import unnamed.JDSButtonAttributes
import unnamed.JDSContainer
import unnamed.JdsContainerAttributes
import unnamed.JdsDropdownAttributes
import unnamed.JDSIconAttributes
import com.galsavik.ds.compose.jdsSkeleton.JDSSkeleton
import com.galsavik.ds.compose.jdsSpinner.JDSSpinner
import unnamed.JDSTagAttributes
import unnamed.JDSTextAttributes
import unnamed.LegacySkeletonAttributes
import unnamed.LinkAttributes
import unnamed.ListBlockAttributes
import unnamed.NotificationButtonAttributes
import unnamed.PhoneDropdownAttributes
import unnamed.SearchBoxItem
import unnamed.SpinnerAttributes
import unnamed.TabAttributes
import unnamed.TagAttributes
import unnamed.TextAttributes
import com.galsavik.ds.compose.jdsAccordion.JDSAccordion as JDSAccordionComposable
import com.galsavik.ds.compose.jdsDropdown.JDSDropdown
import com.galsavik.ds.compose.jdsListBlock.JDSListBlock

/**
 * Here props is itself the restriction map and is handed straight to getSlotBasedOnRestriction,
 * unlike getParamBasedSlot, which first digs under a key and "slot_layers". The when branches are
 * tested in order and the first matching type wins. Several attribute types share a composable
 * name, and the overload is picked from the smart-cast type of each branch.
 */
@Composable
internal fun DrawSlotChildren(modifier: Modifier, slot: CoreSlot?, props: ImmutableMap<String, Any?>) {
    // Restrictions from props are applied before the composable is chosen, so what is drawn
    // already holds the limited values. The modifier only reaches the ComposableSlot box;
    // the other branches ignore it. Null and types with no branch draw nothing.
    when (val slotBasedOnRestriction = getSlotBasedOnRestriction(modifier, slot, props)) {
        is ComposableSlot -> Box(
            modifier = modifier
        ) {
            // A null content still composes the Box with the modifier, so the slot keeps its
            // modifier's size and padding but shows nothing inside.
            slotBasedOnRestriction.content?.invoke()
        }
        is AvatarAttributes -> avatarFromItem(slotBasedOnRestriction)
        is JDSAvatarAttributes -> JDSAvatar(slotBasedOnRestriction)
        is JDSAvatarV2Attributes -> JDSAvatarV2(slotBasedOnRestriction)
        is AccordionAttributes -> JDSAccordion(
            slotBasedOnRestriction
        )
        is ActionButtonAttributes -> JDSActionButton(
            slotBasedOnRestriction
        )
        is JDSActionButtonAttributes -> JDSActionButton(
            slotBasedOnRestriction
        )
        is IconAttributes -> JDSIconItem(slotBasedOnRestriction)
        is JDSIconAttributes -> JDSIcon(slotBasedOnRestriction)
        is BadgeAttributes -> badgeFromItem(slotBasedOnRestriction)
        is JDSBadgeAttributes -> JDSBadge(slotBasedOnRestriction)
        is JDSBadgeV2Attributes -> JDSBadgeV2(slotBasedOnRestriction)
        is JDSCarouselSlideAttributes -> JDSCarouselSlide(
            slotBasedOnRestriction
        )
        is TextAttributes -> JDSText(slotBasedOnRestriction)
        is JDSTextAttributes -> JDSText(slotBasedOnRestriction)
        is TagAttributes -> JDSTag(slotBasedOnRestriction)
        is JDSTagAttributes -> JDSTag(slotBasedOnRestriction)
        is CoreListBlockAttributes -> JDSListBlock(slotBasedOnRestriction)
        is ListBlockAttributes -> JDSListBlock(slotBasedOnRestriction)
        is LegacySkeletonAttributes -> JDSSkeleton(slotBasedOnRestriction)
        is JDSSkeletonAttributes -> JDSSkeleton(slotBasedOnRestriction)
        is DropdownAttributes -> JDSDropdown(slotBasedOnRestriction)
        is JdsDropdownAttributes -> JDSDropdown(slotBasedOnRestriction)
        is ImageAttributes -> JDSImage(slotBasedOnRestriction)
        is JDSImageAttributes -> JDSImage(slotBasedOnRestriction)
        is ButtonAttributes -> JDSButtonFromItem(slotBasedOnRestriction)
        is JDSButtonAttributes -> JDSButton(slotBasedOnRestriction)
        is LinkAttributes -> JDSLink(slotBasedOnRestriction)
        is JDSLinkAttributes -> JDSLink(slotBasedOnRestriction)
        is TabAttributes -> JDSTab(slotBasedOnRestriction)
        is JDSTabBarAttributes -> JDSTabBar(slotBasedOnRestriction)
        is NotificationButtonAttributes -> JDSNotificationButton(slotBasedOnRestriction)
        is SpinnerAttributes -> JDSSpinner(slotBasedOnRestriction)
        is JDSSpinnerAttributes -> JDSSpinner(slotBasedOnRestriction)
        is SearchBoxItem -> JDSSearchBox(slotBasedOnRestriction)
        is PhoneDropdownAttributes -> JDSInputPhoneDropdown(slotBasedOnRestriction)
        is ContentBlockAttributes -> JDSContentBlock(slotBasedOnRestriction)
        is JDSContentBlockAttributes -> JDSContentBlock(slotBasedOnRestriction)
        is JdsContainerAttributes -> JDSContainer(slotBasedOnRestriction)
        else -> {}
    }
}

/**
 * Checks currentValue against the allowed list stored under key and falls back to that list's
 * first element when it is not in it. Example: allowed [false] and currentValue true logs a
 * warning and returns false. When the key is present, its value must be a List, or the cast
 * throws. An empty list fails the contains test and then throws from first(). The result is
 * nullable only because the list's first element may be null, and callers turn that null into a
 * default.
 */
private fun extractBooleanValueFromProps(props: ImmutableMap<String, Any?>, key: String, currentValue: Boolean): Boolean? {
    return if (props.containsKey(key)) {
        if ((props[key] as List<*>).contains(currentValue)) {
            currentValue
        } else {
            // Log an error message
            Log.w("JDS_ERROR", "Incorrect Value: passed value is ${currentValue}, allowed values are ${props[key]}")
            (props[key] as List<*>).first() as Boolean?
        }
    } else {
        // With no restriction for this key, the caller's value passes through unchanged.
        currentValue
    }
}

/**
 * Compares the enum's string name against the allowed list, so the list must hold the same names
 * as the enum's value strings. Example: allowed ["small", "medium"] and currentValue "large" logs
 * a warning and returns "small". A null currentValue matches only if the list contains null. The
 * same cast and empty-list rules as the boolean helper apply, and a non-string first element is
 * turned into text with toString.
 */
private fun extractEnumValueFromProps(props: ImmutableMap<String, Any?>, key: String, currentValue: String?): String? {
    return if (props.containsKey(key)) {
        if (!(props[key] as List<*>).contains(currentValue)) {
            // The warning goes to the shared "JDS_ERROR" tag with both the rejected value and the
            // whole allowed list, and drawing continues with the fallback.
            Log.w("JDS_ERROR", "Incorrect Value: passed value is ${currentValue}, allowed values are ${props[key]}")
            (props[key] as List<*>).first()?.toString()
        } else {
            // A value that is in the allowed list is kept even when it is not the list's first
            // element.
            currentValue
        }
    } else {
        currentValue
    }
}

/**
 * Unlike the enum and boolean helpers, a present key replaces the value outright rather than
 * checking it against a list. Parsing goes through toString, so 3, 3.5 and "3.5" all give a Float.
 * An unparseable value, or a key holding null, yields null even when currentValue was set.
 */
private fun extractFloatValueFromProps(props: ImmutableMap<String, Any?>, key: String, currentValue: Float?): Float? {
    return if (props.containsKey(key)) {
        props[key]?.toString()?.toFloatOrNull()
    } else {
        currentValue
    }
}

/**
 * Parsing through Double lets values such as 2.0 or "2.0" from decoded data become 2, which
 * toIntOrNull would reject. toInt truncates toward zero, so 2.9 gives 2 and -1.5 gives -1. A value
 * beyond Int range, such as 1e20, clamps to Int.MAX_VALUE. A present key with an unparseable or
 * null value gives null.
 */
private fun extractIntValueFromProps(props: ImmutableMap<String, Any?>, key: String, currentValue: Int?): Int? {
    return if (props.containsKey(key)) {
        props[key]?.toString()?.toDoubleOrNull()?.toInt()
    } else {
        currentValue
    }
}

/**
 * A present key overrides currentValue with whatever it holds, including null. A non-string value
 * makes the cast throw. Most callers turn the null into "".
 */
private fun extractStringValueFromProps(props: ImmutableMap<String, Any?>, key: String, currentValue: String?): String? {
    return if (props.containsKey(key)) {
        props[key] as String?
    } else {
        currentValue
    }
}

/**
 * Returns [expectedComposable] when one of [acceptedTypes] allows its layer type, null otherwise.
 * An empty or missing list accepts everything.
 */
internal fun getAcceptedComposable(acceptedTypes: List<String>?, expectedComposable: CoreSlot?): CoreSlot? {
    // Both a null list and an empty one skip filtering, so a slot is only ever rejected when some
    // accepted names are given.
    return if (!acceptedTypes.isNullOrEmpty()) {
        // The map is rebuilt on every call. Each entry records whether expectedComposable belongs
        // to the layer name used as its key.
        val matchMap: HashMap<String, Boolean> = hashMapOf()
        // "any", "template" and "jds_carousel_slide" are true for every slot, including null and
        // ComposableSlot. Listing any of them therefore accepts everything. No other entry tests
        // for ComposableSlot or JDSCarouselSlideAttributes, so those only pass through these
        // names.
        matchMap["any"] = true
        matchMap["template"] = true
        matchMap["jds_carousel_slide"] = true
        // Only AccordionAttributes counts here. This agrees with getLayerName, which gives
        // "jds_accordion" for that type alone.
        matchMap["jds_accordion"] = expectedComposable is AccordionAttributes
        matchMap["jds_action_button"] = (expectedComposable is JDSActionButtonAttributes || expectedComposable is ActionButtonAttributes)
        matchMap["jds_avatar"] = (expectedComposable is AvatarAttributes || expectedComposable is JDSAvatarAttributes)
        matchMap["jds_avatar_v2"] = (expectedComposable is JDSAvatarV2Attributes)
        matchMap["jds_icon"] = (expectedComposable is IconAttributes || expectedComposable is JDSIconAttributes)
        matchMap["jds_badge"] = (expectedComposable is BadgeAttributes || expectedComposable is JDSBadgeAttributes)
        matchMap["jds_badge_v2"] = (expectedComposable is JDSBadgeV2Attributes)
        matchMap["jds_text"] = (expectedComposable is TextAttributes || expectedComposable is JDSTextAttributes)
        matchMap["jds_tag"] = (expectedComposable is TagAttributes || expectedComposable is JDSTagAttributes)
        matchMap["jds_list_block"] = (expectedComposable is CoreListBlockAttributes || expectedComposable is ListBlockAttributes)
        matchMap["jds_skeleton"] = (expectedComposable is LegacySkeletonAttributes || expectedComposable is JDSSkeletonAttributes)
        matchMap["jds_dropdown"] = (expectedComposable is DropdownAttributes || expectedComposable is JdsDropdownAttributes)
        matchMap["jds_image"] = (expectedComposable is ImageAttributes || expectedComposable is JDSImageAttributes)
        matchMap["jds_button"] = (expectedComposable is ButtonAttributes || expectedComposable is JDSButtonAttributes)
        matchMap["jds_link"] = (expectedComposable is LinkAttributes || expectedComposable is JDSLinkAttributes)
        // "jds_tab" accepts both TabAttributes and JDSTabBarAttributes, matching the name
        // getLayerName gives both types.
        matchMap["jds_tab"] = (expectedComposable is TabAttributes || expectedComposable is JDSTabBarAttributes)
        matchMap["jds_notification_button"] = (expectedComposable is CoreNotificationButtonAttributes || expectedComposable is NotificationButtonAttributes)
        // The dropdown menu group and item names accept every slot, like "any", because no type
        // test is attached to them.
        matchMap["jds_dropdown_menu_group"] = true
        matchMap["jds_dropdown_menu_item"] = true
        matchMap["jds_search_box"] = (expectedComposable is SearchBoxItem)
        matchMap["jds_spinner"] = (expectedComposable is SpinnerAttributes || expectedComposable is JDSSpinnerAttributes)
        matchMap["jds_input_phone_dropdown"] = (expectedComposable is PhoneDropdownAttributes)
        matchMap["jds_content_block"] = (expectedComposable is ContentBlockAttributes || expectedComposable is JDSContentBlockAttributes)
        matchMap["jds_container"] = (expectedComposable is JdsContainerAttributes)
        // A name with no entry in the map counts as not matching. A single match among
        // acceptedTypes is enough to allow the slot. Example: ["jds_text", "jds_icon"] allows a
        // JDSIconAttributes.
        val allow = acceptedTypes.any { matchMap[it] == true }
        // A null expectedComposable is returned (as null) only when an always-true name is listed,
        // so the result is null both for a rejected slot and for an accepted null.
        if (allow) expectedComposable else null
    } else {
        // Without a filter, the slot, null or not, is returned as given.
        expectedComposable
    }
}

/**
 * Produces the same layer names that getAcceptedComposable uses as keys, so the two must be
 * changed together when a type is added. Legacy and newer attribute types of one component share a
 * name. Types with no branch, such as ComposableSlot, JDSCarouselSlideAttributes or null, get "".
 */
internal fun getLayerName(child: CoreSlot?): String {
    return when (child) {
        is AccordionAttributes -> "jds_accordion"
        is JDSActionButtonAttributes, is ActionButtonAttributes -> "jds_action_button"
        is AvatarAttributes, is JDSAvatarAttributes -> "jds_avatar"
        is JDSAvatarV2Attributes -> "jds_avatar_v2"
        is IconAttributes, is JDSIconAttributes -> "jds_icon"
        is BadgeAttributes, is JDSBadgeAttributes -> "jds_badge"
        is JDSBadgeV2Attributes -> "jds_badge_v2"
        is TextAttributes, is JDSTextAttributes -> "jds_text"
        is TagAttributes, is JDSTagAttributes -> "jds_tag"
        is CoreListBlockAttributes, is ListBlockAttributes -> "jds_list_block"
        is LegacySkeletonAttributes, is JDSSkeletonAttributes -> "jds_skeleton"
        is DropdownAttributes, is JdsDropdownAttributes -> "jds_dropdown"
        is ImageAttributes, is JDSImageAttributes -> "jds_image"
        is ButtonAttributes, is JDSButtonAttributes -> "jds_button"
        is LinkAttributes, is JDSLinkAttributes -> "jds_link"
        is TabAttributes, is JDSTabBarAttributes -> "jds_tab"
        is CoreNotificationButtonAttributes, is NotificationButtonAttributes -> "jds_notification_button"
        is SearchBoxItem -> "jds_search_box"
        is SpinnerAttributes, is JDSSpinnerAttributes -> "jds_spinner"
        is PhoneDropdownAttributes -> "jds_input_phone_dropdown"
        is ContentBlockAttributes, is JDSContentBlockAttributes -> "jds_content_block"
        is JdsContainerAttributes -> "jds_container"
        else -> ""
    }
}

/**
 * Looks up the restrictions under `props[keyName]["slot_layers"][layerName]` and applies them to [coreSlot].
 */
internal fun getParamBasedSlot(modifier: Modifier = Modifier, coreSlot: CoreSlot?, keyName: String, props: ImmutableMap<String, Any?>): CoreSlot? {
    // Each level of props[keyName]["slot_layers"][layerName] is cast with a nullable cast, so a
    // missing level gives null and falls back. A level present with a non-map value makes the cast
    // throw. Example: props {caption: {slot_layers: {jds_text: {size: [...]}}}} with keyName
    // "caption" and a JDSTextAttributes slot gives the jds_text map as restrictions.
    return getLayerName(coreSlot).let { layerName ->
        val paramLocalSlot = (((props[keyName] as ImmutableMap<String, Any?>?)?.get("slot_layers") as ImmutableMap<String, Any?>?)?.get(layerName) as ImmutableMap<String, Any?>?)

        // When no restriction map exists for this layer, the slot is returned untouched rather
        // than null.
        paramLocalSlot?.let {
            getSlotBasedOnRestriction(
                modifier, coreSlot, paramLocalSlot
            )
        } ?: coreSlot
    }
}

/**
 * Returns a copy of [coreSlot] whose values are limited to those allowed by [props].
 * With "lock_all" the copy starts from the default attributes instead of [coreSlot].
 */
internal fun getSlotBasedOnRestriction(modifier: Modifier = Modifier, coreSlot: CoreSlot?, props: ImmutableMap<String, Any?>): CoreSlot? {
    // Only the types with a branch here are restricted. Any other type, including null and
    // ComposableSlot, reaches the final return unchanged. Every branch returns, so none
    // falls through to the next.
    when (coreSlot) {
        is JDSAvatarAttributes -> {
            // Only the presence of "lock_all" matters, and its value is never read. Under it,
            // every field without its own key comes from the default constructor, so the caller's
            // initials, image and even onClick are dropped. Without it, each field is checked
            // against props starting from the caller's slot.
            val slot: JDSAvatarAttributes = (if (props.containsKey("lock_all")) JDSAvatarAttributes() else coreSlot)
            val size = extractEnumValueFromProps(props, "size", slot.size.value)
            val kind = extractEnumValueFromProps(props, "kind", slot.kind.value)
            // The false fallback applies only when the allowed list's first element is null,
            // because extractBooleanValueFromProps otherwise returns a non-null value.
            val disabled = extractBooleanValueFromProps(props, "disabled", slot.disabled) ?: false
            return slot.copy(
                size = JDSAvatarSize.fromName(size),
                kind = JDSAvatarKind.fromName(kind),
                disabled = disabled,
                initials = extractStringValueFromProps(props, "initials", slot.initials) ?: "",
                image = extractStringValueFromProps(props, "image", slot.image),
                onClick = slot.onClick
            )
        }
        is JDSAvatarV2Attributes -> {
            // Each of the enum-backed fields below is checked against its own allowed list under a
            // key of the same name. A restriction on one does not limit the others, so for example
            // "kind" and "avatarKind" are independent.
            val slot: JDSAvatarV2Attributes = (if (props.containsKey("lock_all")) JDSAvatarV2Attributes() else coreSlot)
            val size = extractEnumValueFromProps(props, "size", slot.size.value)
            val kind = extractEnumValueFromProps(props, "kind", slot.kind.value)
            val avatarKind = extractEnumValueFromProps(props, "avatarKind", slot.avatarKind.value)
            val informationBadgeColor = extractEnumValueFromProps(props, "informationBadgeColor", slot.informationBadgeColor.value)
            val informationBadgeAppearance = extractEnumValueFromProps(props, "informationBadgeAppearance", slot.informationBadgeAppearance.value)
            val informationBadgeKind = extractEnumValueFromProps(props, "informationBadgeKind", slot.informationBadgeKind.value)
            val statusBadgeStatus = extractEnumValueFromProps(props, "statusBadgeStatus", slot.statusBadgeStatus.value)
            val statusBadgeKind = extractEnumValueFromProps(props, "statusBadgeKind", slot.statusBadgeKind.value)
            val notificationBadgeKind = extractEnumValueFromProps(props, "notificationBadgeKind", slot.notificationBadgeKind.value)
            // Both booleans fall back to false only when their allowed list starts with null.
            val badgeBorder = extractBooleanValueFromProps(props, "badgeBorder", slot.badgeBorder) ?: false
            val disabled = extractBooleanValueFromProps(props, "disabled", slot.disabled) ?: false
            return slot.copy(
                size = JDSAvatarV2Size.fromName(size),
                kind = JDSAvatarV2Kind.fromName(kind),
                badgeLabel = extractStringValueFromProps(props, "badgeLabel", slot.badgeLabel) ?: "",
                image = extractStringValueFromProps(props, "image", slot.image) ?: "",
                initials = extractStringValueFromProps(props, "initials", slot.initials) ?: "",
                disabled = disabled,
                avatarKind = JDSAvatarV2DefaultKind.fromName(avatarKind),
                badgeBorder = badgeBorder,
                informationBadgeIcon = extractStringValueFromProps(props, "informationBadgeIcon", slot.informationBadgeIcon) ?: "",
                informationBadgeColor = JDSBadgeV2InformationColor.fromName(informationBadgeColor),
                informationBadgeAppearance = JDSBadgeV2InformationAppearance.fromName(informationBadgeAppearance),
                informationBadgeKind = JDSAvatarV2InformationKind.fromName(informationBadgeKind),
                progress = extractIntValueFromProps(props, "progress", slot.progress),
                statusBadgeStatus = JDSBadgeV2StatusStatus.fromName(statusBadgeStatus),
                statusBadgeKind = JDSAvatarV2StatusKind.fromName(statusBadgeKind),
                notificationBadgeKind = JDSAvatarV2NotificationKind.fromName(notificationBadgeKind),
                segmentCount = extractIntValueFromProps(props, "segmentCount", slot.segmentCount),
                onClick = slot.onClick
            )
        }
        is JDSActionButtonAttributes -> {
            // Of all the fields, only icon stays nullable. label turns a null override into "",
            // and onClick is carried from the chosen base slot.
            val slot: JDSActionButtonAttributes = (if (props.containsKey("lock_all")) JDSActionButtonAttributes() else coreSlot)
            val appearance = extractEnumValueFromProps(props, "appearance", slot.appearance.value)
            val size = extractEnumValueFromProps(props, "size", slot.size.value)
            val kind = extractEnumValueFromProps(props, "kind", slot.kind.value)
            val iconPosition = extractEnumValueFromProps(props, "iconPosition", slot.iconPosition.value)
            val state = extractEnumValueFromProps(props, "state", slot.state.value)
            val stretch = extractBooleanValueFromProps(props, "stretch", slot.stretch) ?: false
            return slot.copy(
                appearance = JDSActionButtonAppearance.fromName(appearance),
                size = JDSActionButtonSize.fromName(size),
                kind = JDSActionButtonKind.fromName(kind),
                iconPosition = JDSActionButtonIconPosition.fromName(iconPosition),
                state = JDSActionButtonState.fromName(state),
                stretch = stretch,
                icon = extractStringValueFromProps(props, "icon", slot.icon),
                label = extractStringValueFromProps(props, "label", slot.label) ?: "",
                onClick = slot.onClick
            )
        }
        is JDSBadgeAttributes -> {
            // icon and label are resolved inline with the same outcome as
            // extractStringValueFromProps followed by "?: \"\"": a present key replaces the value,
            // and a null there becomes "".
            val slot: JDSBadgeAttributes = (if (props.containsKey("lock_all")) JDSBadgeAttributes() else coreSlot)
            val size = extractEnumValueFromProps(props, "size", slot.size.value)
            val kind = extractEnumValueFromProps(props, "kind", slot.kind.value)
            val icon = if (props.containsKey("icon")) (props["icon"] as String?) ?: "" else slot.icon
            val label = if (props.containsKey("label")) (props["label"] as String?) ?: "" else slot.label
            return slot.copy(
                size = JDSBadgeSize.fromName(size),
                kind = JDSBadgeKind.fromName(kind),
                icon = icon,
                label = label
            )
        }
        is JDSBadgeV2Attributes -> {
            // Nine enum fields are each limited by their own allowed list. Booleans and strings
            // that follow are replaced outright when their key is present, with null mapped to
            // false or "".
            val slot: JDSBadgeV2Attributes = (if (props.containsKey("lock_all")) JDSBadgeV2Attributes() else coreSlot)
            val size = extractEnumValueFromProps(props, "size", slot.size.value)
            val kind = extractEnumValueFromProps(props, "kind", slot.kind.value)
            val brandKind = extractEnumValueFromProps(props, "brandKind", slot.brandKind.value)
            val notificationKind = extractEnumValueFromProps(props, "notificationKind", slot.notificationKind.value)
            val informationKind = extractEnumValueFromProps(props, "informationKind", slot.informationKind.value)
            val color = extractEnumValueFromProps(props, "color", slot.color.value)
            val appearance = extractEnumValueFromProps(props, "appearance", slot.appearance.value)
            val statusKind = extractEnumValueFromProps(props, "statusKind", slot.statusKind.value)
            val status = extractEnumValueFromProps(props, "status", slot.status.value)
            return slot.copy(
                size = JDSBadgeV2Size.fromName(size),
                kind = JDSBadgeV2Kind.fromName(kind),
                brandKind = JDSBadgeV2BrandKind.fromName(brandKind),
                notificationKind = JDSBadgeV2NotificationKind.fromName(notificationKind),
                informationKind = JDSBadgeV2InformationKind.fromName(informationKind),
                color = JDSBadgeV2InformationColor.fromName(color),
                appearance = JDSBadgeV2InformationAppearance.fromName(appearance),
                statusKind = JDSBadgeV2StatusKind.fromName(statusKind),
                status = JDSBadgeV2StatusStatus.fromName(status),
                border = extractBooleanValueFromProps(props, "border", slot.border) ?: false,
                icon = extractStringValueFromProps(props, "icon", slot.icon) ?: "",
                label = extractStringValueFromProps(props, "label", slot.label) ?: "",
                image = extractStringValueFromProps(props, "image", slot.image) ?: ""
            )
        }
        is JDSButtonAttributes -> {
            // The enum and boolean fields start from the lock_all-aware slot, as in the other
            // branches.
            val slot: JDSButtonAttributes = (if (props.containsKey("lock_all")) JDSButtonAttributes() else coreSlot)
            val size = extractEnumValueFromProps(props, "size", slot.size.value)
            val kind = extractEnumValueFromProps(props, "kind", slot.kind.value)
            val fullWidth = extractBooleanValueFromProps(props, "fullWidth", slot.fullWidth) ?: false
            // A present "label" key replaces the label, with null turned into "".
            val label = if (props.containsKey("label")) {
                props["label"] as String? ?: ""
            } else {
                // This falls back to coreSlot.label, not slot.label, so under "lock_all" the
                // caller's label survives when no "label" key exists, while every other field
                // resets to defaults.
                coreSlot.label
            }
            return slot.copy(
                size = JDSButtonSize.fromName(size),
                kind = JDSButtonKind.fromName(kind),
                fullWidth = fullWidth,
                label = label,
            )
        }
        is JDSIconAttributes -> {
            // ic stays nullable, so a present "ic" key holding null removes the icon name. onClick
            // comes from the base slot, which is the default one under "lock_all".
            val slot: JDSIconAttributes = (if (props.containsKey("lock_all")) JDSIconAttributes() else coreSlot)
            val size = extractEnumValueFromProps(props, "size", slot.size.value)
            val color = extractEnumValueFromProps(props, "color", slot.color.value)
            val kind = extractEnumValueFromProps(props, "kind", slot.kind.value)
            return slot.copy(
                size = JDSIconSize.fromName(size),
                color = JDSIconColor.fromName(color),
                kind = JDSIconKind.fromName(kind),
                ic = extractStringValueFromProps(props, "ic", slot.ic),
                onClick = slot.onClick
            )
        }
        is JDSTextAttributes -> {
            // maxLines is parsed like other integers, so "3" or 3.0 give 3. A present unparseable
            // value yields null, while text falls back to "".
            val slot: JDSTextAttributes = (if (props.containsKey("lock_all")) JDSTextAttributes() else coreSlot)
            val appearance = extractEnumValueFromProps(props, "appearance", slot.appearance.value)
            val color = extractEnumValueFromProps(props, "color", slot.color.value)
            val textAlign = extractEnumValueFromProps(props, "textAlign", slot.textAlign.value)
            val textDecoration = extractEnumValueFromProps(props, "textDecoration", slot.textDecoration.value)
            return slot.copy(
                appearance = JDSTextAppearance.fromName(appearance),
                color = JDSTextColor.fromName(color),
                textAlign = JDSTextTextAlign.fromName(textAlign),
                textDecoration = JDSTextTextDecoration.fromName(textDecoration),
                text = extractStringValueFromProps(props, "text", slot.text) ?: "",
                maxLines = extractIntValueFromProps(props, "maxLines", slot.maxLines)
            )
        }
        is JDSTagAttributes -> {
            // active and disabled are each checked against their own allowed lists and become
            // false only when a list's first element is null.
            val slot: JDSTagAttributes = (if (props.containsKey("lock_all")) JDSTagAttributes() else coreSlot)
            val size = extractEnumValueFromProps(props, "size", slot.size.value)
            val kind = extractEnumValueFromProps(props, "kind", slot.kind.value)
            val active = extractBooleanValueFromProps(props, "active", slot.active)
            val disabled = extractBooleanValueFromProps(props, "disabled", slot.disabled)
            return slot.copy(
                size = JDSTagSize.fromName(size),
                kind = JDSTagKind.fromName(kind),
                active = active ?: false,
                disabled = disabled ?: false,
                icon = extractStringValueFromProps(props, "icon", slot.icon) ?: "",
                label = extractStringValueFromProps(props, "label", slot.label) ?: ""
            )
        }
        is JDSImageAttributes -> {
            // src stays nullable. The four callbacks are copied from the base slot, so under
            // "lock_all" they come from the defaults, not from the caller.
            val slot: JDSImageAttributes = (if (props.containsKey("lock_all")) JDSImageAttributes() else coreSlot)
            val contentScale = extractEnumValueFromProps(props, "contentScale", slot.contentScale.value)
            val imageFocus = extractEnumValueFromProps(props, "imageFocus", slot.imageFocus.value)
            val aspectRatio = extractEnumValueFromProps(props, "aspectRatio", slot.aspectRatio.value)
            val roundedCorner = extractBooleanValueFromProps(props, "roundedCorner", slot.roundedCorner)
            return slot.copy(
                contentScale = JDSImageContentScale.fromName(contentScale),
                imageFocus = JDSImageImageFocus.fromName(imageFocus),
                aspectRatio = JDSImageAspectRatio.fromName(aspectRatio),
                roundedCorner = roundedCorner ?: false,
                src = extractStringValueFromProps(props, "src", slot.src),
                onClick = slot.onClick,
                onError = slot.onError,
                onLoad = slot.onLoad,
                onLoading = slot.onLoading
            )
        }
        is JDSLinkAttributes -> {
            // Under "lock_all", the default link is built with empty sub and urls lists, so the
            // caller's lists are dropped as well.
            val slot: JDSLinkAttributes = (if (props.containsKey("lock_all")) JDSLinkAttributes(
                sub = persistentListOf(),
                urls = persistentListOf(),
            ) else coreSlot)
            // Only kind, textAppearance and title are restricted. sub, urls and onClick pass
            // through from the base slot without any check.
            val kind = extractEnumValueFromProps(props, "kind", slot.kind.value)
            val textAppearance = extractEnumValueFromProps(props, "textAppearance", slot.textAppearance.value)
            return slot.copy(
                kind = JDSLinkKind.fromName(kind),
                textAppearance = JDSTextAppearance.fromName(textAppearance),
                title = extractStringValueFromProps(props, "title", slot.title) ?: "",
                sub = slot.sub,
                urls = slot.urls,
                onClick = slot.onClick,
            )
        }
        is JDSContentBlockAttributes -> {
            // Two enum fields are limited by allowed lists. title and description are replaced
            // outright when their key is present, with null turned into "".
            val slot: JDSContentBlockAttributes = (if (props.containsKey("lock_all")) JDSContentBlockAttributes() else coreSlot)
            val size = extractEnumValueFromProps(props, "size", slot.size.value)
            val ctaWrap = extractEnumValueFromProps(props, "ctaWrap", slot.ctaWrap.value)
            val title = if (props.containsKey("title")) {
                (props["title"] as String? ?: "")
            } else {
                slot.title
            }
            val description = if (props.containsKey("description")) {
                props["description"] as String? ?: ""
            } else {
                slot.description
            }
            // Both booleans keep the caller's value when no key exists and become false only if an
            // allowed list starts with null.
            val shouldOverrideColor = extractBooleanValueFromProps(props, "shouldOverrideColor", slot.shouldOverrideColor)
            val singleButton = extractBooleanValueFromProps(props, "singleButton", slot.singleButton)
            // caption is restricted recursively. getParamBasedSlot reads
            // props["caption"]["slot_layers"][layer of the caption], so the "caption" entry must
            // hold a nested map, not an allowed list. Without a "caption" key, the caption is kept
            // as is.
            return slot.copy(
                ctaWrap = JDSContentBlockCtaWrap.fromName(ctaWrap),
                size = JDSContentBlockSize.fromName(size),
                shouldOverrideColor = shouldOverrideColor ?: false,
                singleButton = singleButton ?: false,
                caption = if (props.containsKey("caption")) getParamBasedSlot(modifier, slot.caption, "caption", props) else slot.caption,
                title = title,
                description = description
            )
        }
        is SearchBoxItem -> {
            // kind is read through getValue() rather than a value property, and then checked like
            // the other enums.
            val slot: SearchBoxItem = (if (props.containsKey("lock_all")) SearchBoxItem() else coreSlot)
            val kind = extractEnumValueFromProps(props, "kind", slot.kind.getValue())
            val disabled = extractBooleanValueFromProps(props, "disabled", slot.disabled) ?: false
            // maxLength becomes Int.MAX_VALUE when the result is null, either because the slot had
            // none or because a present value failed to parse.
            val maxLength = extractIntValueFromProps(props, "maxLength", slot.maxLength) ?: Int.MAX_VALUE
            val value = extractStringValueFromProps(props, "value", slot.value) ?: ""
            val name = extractStringValueFromProps(props, "name", slot.name) ?: ""
            val label =  extractStringValueFromProps(props, "label", slot.label) ?: ""
            val prefix = extractStringValueFromProps(props, "prefix", slot.prefix)
            val suffix = extractStringValueFromProps(props, "suffix", slot.suffix)
            // showBack falls back to true rather than false, unlike the other booleans in this
            // file.
            val showBack = extractBooleanValueFromProps(props, "showBack", slot.showBack) ?: true

            // A new SearchBoxItem is built field by field instead of copied. The modifier, IME
            // action, focus requester, callbacks and custom content are taken from the base slot
            // unchecked.
            return SearchBoxItem(
                modifier = slot.modifier,
                kind = JDSSearchBoxKind.fromName(kind),
                disabled = disabled,
                showBack = showBack,
                value = value,
                name = name,
                maxLength = maxLength,
                label = label,
                prefix = prefix,
                suffix = suffix,
                imeAction = slot.imeAction,
                focusRequester = slot.focusRequester,
                onSearchFocus = slot.onSearchFocus,
                onSearchChange = slot.onSearchChange,
                onSearchBack = slot.onSearchBack,
                onSubmit = slot.onSubmit,
                onSuffixClick = slot.onSuffixClick,
                custom = slot.custom,
            )
        }
        is JDSSpinnerAttributes -> {
            // label falls back to "", while value uses the float parse and stays null when absent
            // or unparseable.
            val slot: JDSSpinnerAttributes = (if (props.containsKey("lock_all")) JDSSpinnerAttributes() else coreSlot)
            val size = extractEnumValueFromProps(props, "size", slot.size.value)
            val labelPosition = extractEnumValueFromProps(props, "labelPosition", slot.labelPosition.value)
            val kind = extractEnumValueFromProps(props, "kind", slot.kind.value)
            return slot.copy(
                size = JDSSpinnerSize.fromName(size),
                labelPosition = JDSSpinnerLabelPosition.fromName(labelPosition),
                kind = JDSSpinnerKind.fromName(kind),
                label = extractStringValueFromProps(props, "label", slot.label) ?: "",
                value = extractFloatValueFromProps(props, "value", slot.value)
            )
        }
    }
    // Reached only by types with no branch above, including null and ComposableSlot, which come
    // back as they arrived.
    return coreSlot
}
