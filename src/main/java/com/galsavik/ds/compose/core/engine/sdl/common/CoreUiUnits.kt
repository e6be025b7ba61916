/*
 * Turns loosely typed attribute maps into Compose content for design-system components. Each draw
 * function takes a Modifier and an ImmutableMap of String keys to Any? values and returns a
 * composable lambda; only when that lambda runs does it read the map, cast or parse each entry and
 * pass the result to the matching component. Optional entries that are missing fall back to
 * defaults such as empty strings, false, true or an enum's fromName of null. Required entries are
 * cast directly and throw if absent or of another type. Event callbacks are either action objects
 * built from the same map or lambdas that look up a function in the map each time they fire, and
 * the digit helpers map numbers to string resources one digit at a time.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import unnamed.MenuChild
import unnamed.JDSDropdownMenuSubMenuInternalAttributes
import kotlinx.collections.immutable.ImmutableMap
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.galsavik.ds.compose.divider.DividerAppearance
import com.galsavik.ds.compose.divider.DividerPadding
import com.galsavik.ds.compose.divider.PaddingPosition
import com.galsavik.ds.compose.divider.jdsDivider
import unnamed.JDSDatepickerMonthViewMonthsEntity
import com.galsavik.ds.compose.jdsDatepickerViewButton.JDSDatepickerViewButton
import com.galsavik.ds.compose.jdsDatepickerYearView.JDSDatepickerYearView
import unnamed.YearEntry
import com.galsavik.ds.compose.jdsDropdownMenuInternal.JDSDropdownMenuInternal
import com.galsavik.ds.compose.jdsDropdownMenuInternal.JDSDropdownMenuInternalMenuWidthConfig
import com.galsavik.ds.compose.jdsDropdownMenuInternal.JDSDropdownMenuInternalPosition
import com.galsavik.ds.compose.jdsDropdownMenuSubMenuInternal.JDSDropdownMenuSubMenuInternal
import unnamed.JDSDropdownMenuGroupAttributes
import com.galsavik.ds.compose.jdsFABInternal.JDSFABInternal
import com.galsavik.ds.compose.jdsText.JDSTextAppearance
import com.galsavik.ds.compose.jdsText.JDSTextColor
import com.galsavik.ds.compose.jdsText.JDSTextTextAlign
import com.galsavik.ds.compose.jdsText.JDSTextTextDecoration
import kotlinx.collections.immutable.ImmutableList
import unnamed.AccessibilityInternal
import unnamed.DatepickerViewButtonAttributes
import unnamed.DividerItem
import unnamed.DropdownMenuAttributes
import unnamed.FabAttributes
import unnamed.JDSTextAttributes
import unnamed.LinkState
import unnamed.YearViewAttributes
import androidx.compose.ui.text.TextLayoutResult
import jio.cloud.drive.R
import unnamed.JDSSearchResultsInternalAttributes
import unnamed.JDSAvatarV2DefaultAttributes
import unnamed.JDSAvatarV2InformationAccessibility
import androidx.compose.ui.layout.onGloballyPositioned
import com.galsavik.ds.compose.jdsAvatarV2Default.JDSAvatarV2Default
import com.galsavik.ds.compose.jdsAvatarV2Default.JDSAvatarV2DefaultKind
import com.galsavik.ds.compose.jdsAvatarV2Default.JDSAvatarV2DefaultSize
import com.galsavik.ds.compose.jdsAvatarV2Information.JDSAvatarV2InformationKind
import com.galsavik.ds.compose.jdsAvatarV2Information.JDSAvatarV2InformationSize
import com.galsavik.ds.compose.jdsAvatarV2Notification.JDSAvatarV2NotificationKind
import com.galsavik.ds.compose.jdsAvatarV2Notification.JDSAvatarV2NotificationSize
import com.galsavik.ds.compose.jdsBadgeV2Information.JDSBadgeV2InformationAppearance
import com.galsavik.ds.compose.jdsBadgeV2Information.JDSBadgeV2InformationColor
import unnamed.SearchResultItem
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
import kotlinx.collections.immutable.toImmutableList
import unnamed.AvatarAccessibility
import unnamed.JDSAvatarV2DefaultAccessibility
import unnamed.JDSAvatarV2Information
import unnamed.JDSAvatarV2Notification
import unnamed.JDSAvatarV2NotificationAttributes
import unnamed.JDSAvatarV2InformationAttributes
import unnamed.SegmentedRingAngles
import unnamed.SegmentedRingItem
import unnamed.JDSSegmentedRingItemAttributes
import unnamed.SelectorButtonAttributes
import unnamed.SelectorItemAccessibility
import unnamed.SelectorItemAttributes
import unnamed.JDSSelectorItemAttributes
import unnamed.SelectorItemEntity
import unnamed.JDSFileUploaderItemAttributes
import unnamed.JDSFileUploaderControlAttributes
import unnamed.JDSDatepickerCalendarAttributes
import com.galsavik.ds.compose.jdsDatepickerButton.JDSDatepickerButton
import com.galsavik.ds.compose.jdsDatepickerButton.JDSDatepickerButtonState
import com.galsavik.ds.compose.jdsDatepickerCalendar.JDSDatepickerCalendar
import com.galsavik.ds.compose.jdsDatepickerCalendarButton.JDSDatepickerCalendarButton
import com.galsavik.ds.compose.jdsFileUploaderControl.JDSFileUploaderControl
import com.galsavik.ds.compose.jdsFileUploaderItem.JDSFileUploaderItem
import com.galsavik.ds.compose.jdsFileUploaderItem.JDSFileUploaderItemKind
import com.galsavik.ds.compose.jdsFileUploaderList.JDSFileUploaderList
import com.galsavik.ds.compose.loader.spinner.JDSSpinner
import com.galsavik.ds.compose.loader.spinner.SpinnerAppearance
import com.galsavik.ds.compose.loader.spinner.SpinnerLabelPosition
import com.galsavik.ds.compose.loader.spinner.SpinnerSize
import java.util.Date
import kotlinx.collections.immutable.persistentListOf
import unnamed.CalendarButtonItem
import unnamed.DatePickerAttributes
import com.galsavik.ds.compose.datepicker.enums.JDSDatePickerDays
import unnamed.DatepickerButtonProps
import unnamed.DatepickerCalendarButtonAttributes
import unnamed.JDSFileUploaderListAttributes
import unnamed.FileUploaderListItemEntity
import unnamed.DatePickerPopupController
import unnamed.SpinnerAttributes

/**
 * Returns the string resource for a single digit, so every digit of a number can be shown through
 * the app's resources. Any value outside 0..9, including negatives and multi-digit numbers, falls
 * to the else branch and gets the zero resource; for example 12 yields the same string as 0. It is
 * composable because stringResource reads the current resources, so it can only be called during
 * composition.
 */
@Composable
fun getDigitBasedOnLang(digit: Int): String {
    // The branches are checked in order, and only exact matches for 0 through 9 reach a resource
    // other than the fallback.
    return when (digit) {
        0 -> stringResource(R.string.zero)
        1 -> stringResource(R.string.one)
        2 -> stringResource(R.string.two)
        3 -> stringResource(R.string.three)
        4 -> stringResource(R.string.four)
        5 -> stringResource(R.string.five)
        6 -> stringResource(R.string.six)
        7 -> stringResource(R.string.seven)
        8 -> stringResource(R.string.eight)
        9 -> stringResource(R.string.nine)
        else -> stringResource(R.string.zero)
    }
}

/**
 * DatePickerViewButton
 */
fun drawCoreDatePickerViewButton(
    modifier: Modifier,
    value: ImmutableMap<String, Any?>
): @Composable () -> Unit = {
    if (value.containsKey("item")) {
        // The item is tested for the month entity type first; with no item key at all the lambda
        // draws nothing. Months report selection through OnSelectStringAction, built from the same
        // map.
        if (value["item"] is JDSDatepickerMonthViewMonthsEntity) {
            val item = value["item"] as JDSDatepickerMonthViewMonthsEntity
            val name = item.name
            val disabled = item.disabled
            val selected = item.selected
            JDSDatepickerViewButton(
                DatepickerViewButtonAttributes(
                    modifier = modifier,
                    disabled = disabled,
                    selected = selected,
                    name = name,
                    onSelect = OnSelectStringAction(value)
                )
            )
        } else {
            // Any item that is not a month entity is assumed to be a YearEntry, so a third type,
            // or a null item stored under the key, throws here. Years use OnSelectValueAction
            // instead of the month branch's action, while name, disabled and selected are read the
            // same way.
            val item = value["item"] as YearEntry
            val name = item.name
            val disabled = item.disabled
            val selected = item.selected
            JDSDatepickerViewButton(
                DatepickerViewButtonAttributes(
                    modifier = modifier,
                    disabled = disabled,
                    selected = selected,
                    name = name,
                    onSelect = OnSelectValueAction(value)
                )
            )
        }
    }
}

/**
 * Builds the resource form of an integer by turning it into decimal text and replacing each
 * character with getDigitBasedOnLang's string. For example, 205 becomes the strings for two, zero
 * and five joined in that order. A negative number's leading minus sign is not a digit, so
 * digitToInt throws IllegalArgumentException for it.
 */
@Composable
fun getNumberString(number: Int): String {
    // For non-negative input, each character of toString is 0..9, so the fallback branch of
    // getDigitBasedOnLang is never taken.
    val listOfNumerals =
        number.toString().map { digit -> getDigitBasedOnLang(digit.digitToInt()) }.toList()
    var totalString = ""
    // The pieces are joined left to right with no separator, so digit order is kept exactly as
    // written in decimal.
    listOfNumerals.forEach { item -> totalString = "$totalString" +"$item" }
    return totalString
}

/**
 * DatePickerYearView
 */
fun drawCoreDatePickerYearView(
    modifier: Modifier,
    value: ImmutableMap<String, Any?>
): @Composable () -> Unit = {
    val loadedYears: ImmutableList<YearEntry> =
        value["loadedYears"] as ImmutableList<YearEntry>
    JDSDatepickerYearView(
        YearViewAttributes(
            modifier = modifier,
            loadedYears = loadedYears,
            onSelect = OnSelectChoiceAction(value)
        )
    )
}

/**
 * Does the same digit-by-digit conversion for text that already holds digits. Unlike the Int
 * overload it keeps leading zeros, so "07" gives the zero resource followed by the seven resource.
 * An empty string returns an empty string, and any non-digit character, including spaces, signs or
 * separators, makes digitToInt throw.
 */
@Composable
fun getNumberString(number: String): String {
    val listOfNumerals =
        number.map { digit -> getDigitBasedOnLang(digit.digitToInt()) }.toList()
    var totalString = ""
    listOfNumerals.forEach { item -> totalString = "$totalString" + "$item" }
    return totalString
}

/**
 * Divider
 */
fun drawCoreDivider(
    modifier: Modifier,
    value: ImmutableMap<String, Any?>
): @Composable () -> Unit = {
    val label = value["label"]?.toString() ?: ""
    val orientation = value["orientation"] as String?
    val pad = value["pad"] as String?
    val padPosition = value["padPosition"] as String?
    jdsDivider(
        DividerItem(
            modifier = modifier,
            appearance = DividerAppearance.fromName(orientation),
            padding = DividerPadding.fromName(pad),
            position = PaddingPosition.fromName(padPosition),
            label = label
        )
    )
}

/**
 * Text
 */
fun buildCoreText(
    modifier: Modifier,
    value: ImmutableMap<String, Any?>,
    uiEvents: LinkState
): JDSTextAttributes {
    return JDSTextAttributes(
        modifier = modifier,
        text = value["text"]?.toString() ?: "",
        maxLines = value["maxLines"]?.toString()?.toDoubleOrNull()?.toInt() ?: Int.MAX_VALUE,
        appearance = JDSTextAppearance.fromName(value["appearance"] as String?),
        textDecoration = JDSTextTextDecoration.fromName(value["textDecoration"]?.toString()),
        textAlign = JDSTextTextAlign.fromName(value["textAlign"]?.toString()),
        color = JDSTextColor.fromName(resolveUiValue(uiEvents, "color", value) as String?),
        // The callback is looked up in the map each time a layout result arrives
        onTextLayout = {
            (value["onTextLayout"] as ((TextLayoutResult) -> Unit)?)?.invoke(it)
        }
    )
}

/**
 * DropdownMenuInternal
 */
fun drawCoreDropdownMenuInternal(
    modifier: Modifier,
    value: ImmutableMap<String, Any?>
): @Composable () -> Unit = {
    val menuWidthConfig: JDSDropdownMenuInternalMenuWidthConfig =
        JDSDropdownMenuInternalMenuWidthConfig.fromName(
            value["menuWidthConfig"] as String?
        )
    val menuWidth = value["menuWidth"]
    val position: JDSDropdownMenuInternalPosition =
        JDSDropdownMenuInternalPosition.fromName(
            value["position"] as String?
        )
    val searchTrigger: Boolean = value["searchTrigger"] as Boolean? ?: false
    val open: Boolean = value["open"] as Boolean
    val labelTextWrap: Boolean = value["labelTextWrap"] as Boolean? ?: false
    val menuFullScreen: Boolean = value["menuFullScreen"] as Boolean? ?: false
    val children =
        value["children"] as ImmutableList<MenuChild>
    val searchLabel: String = value["searchLabel"]?.toString() ?: ""
    val searchValue: String =
        value["searchValue"]?.toString() ?: ""
    val searchSuffix: String? = value["searchSuffix"]?.toString()
    val menuMaxHeight: String = value["_menuMaxHeight"]?.toString() ?: ""
    JDSDropdownMenuInternal(
        DropdownMenuAttributes(
            modifier = modifier,
            menuWidthConfig = menuWidthConfig,
            position = position,
            searchTrigger = searchTrigger,
            menuFullScreen = menuFullScreen,
            open = open,
            labelTextWrap = labelTextWrap,
            children = children,
            onClose = GroupCloseAction(value),
            searchLabel = searchLabel,
            onClick = { id -> ValueClickAction(value)(id.toString()) },
            searchValue = searchValue,
            onSearchChange = SearchChangeAction(value),
            searchSuffix = searchSuffix,
            onSuffixClick = SuffixClickAction(value),
            menuWidth = menuWidth,
            menuMaxHeight = menuMaxHeight,
            onContainerClick = ContainerClickAction(value)
        )
    )
}

/**
 * DropdownMenuSubMenuInternal
 */
fun drawCoreDropdownMenuSubMenuInternal(
    modifier: Modifier,
    value: ImmutableMap<String, Any?>
): @Composable () -> Unit = {
    val labelTextWrap: Boolean = value["labelTextWrap"] as Boolean? ?: false
    val children: ImmutableList<MenuChild>? =
        value["children"] as ImmutableList<MenuChild>?
    JDSDropdownMenuSubMenuInternal(
        JDSDropdownMenuSubMenuInternalAttributes(
            modifier = modifier,
            children = children,
            onSelect = SelectAction(value),
            labelTextWrap = labelTextWrap,
            onClick = ItemClickAction(value),
            onClose = ItemCloseAction(value)
        )
    )
}

/**
 * FABInternal
 */
fun drawCoreFABInternal(modifier: Modifier, value: ImmutableMap<String, Any?>): @Composable () -> Unit {
    // Returns the lambda from a block body instead of an expression body; nothing is read from the
    // map until the lambda is composed.
    return {
        // extend and show default to true when missing, so a map with neither flag gives an
        // extended, visible button. A value of any type other than Boolean throws
        // ClassCastException.
        val extend = value["extend"] as Boolean? ?: true
        val show = value["show"] as Boolean? ?: true
        val icon = value["icon"]?.toString() ?: ""
        val title = value["title"]?.toString() ?: ""
        // ariaLabel only feeds the accessibility object, not the visible title, so the two can
        // differ.
        val ariaLabel = value["ariaLabel"]?.toString() ?: ""


        // Clicks go through PrimaryClickAction, built from the same map that supplied the other
        // fields.
        JDSFABInternal(
            FabAttributes(
                modifier = modifier,
                extend = extend,
                show = show,
                icon = icon,
                title = title,
                accessibility = AccessibilityInternal(
                    ariaLabel = ariaLabel
                ),
                onClick = PrimaryClickAction(value)
            )
        )
    }
}

// Builds the composable content lambdas for search results, avatars, the segmented ring,
// the selector button and the selector item, each taking a modifier and a map of attribute values.
public fun drawCoreSearchResultsInternal(
    modifier: Modifier,
    value: ImmutableMap<String, Any?>
): @Composable () -> Unit = {
    val appearance = JDSSearchResultsInternalAppearance.fromName(value["appearance"]?.toString())
    var results: ArrayList<SearchResultItem> =
        value["results"] as ArrayList<SearchResultItem>
    val ce: ImmutableList<SearchResultItem> = results.toImmutableList()
    val headerAction: String = value["headerAction"]?.toString() ?: ""
    val header: String = value["header"]?.toString() ?: ""
    val query: String = value["query"]?.toString() ?: ""
    val onHeaderActionClick: () -> Unit = { (value["onHeaderActionClick"] as? () -> Unit)?.invoke() }
    val onClick: (String) -> Unit = StringClickHandler(value)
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
 * Reads the default avatar's fields. Missing size and kind are left to each enum's fromName with
 * null, disabled defaults to false, and image, initials and ariaLabel become empty strings. size
 * and kind must be Strings or null, while the text fields accept any value through toString.
 */
public fun drawCoreAvatarV2Default(
    modifier: Modifier,
    value: ImmutableMap<String, Any?>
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

/**
 * Draws one ring segment only when an item key is present. Its start and end angles come from the
 * SegmentedRingAngles item, and a null angle becomes 0, so an item with both angles null gives a
 * segment from 0 to 0.
 */
public fun drawCoreSegmentedRingItem(
    modifier: Modifier,
    value: ImmutableMap<String, Any?>
): @Composable () -> Unit = {
    if (value.containsKey("item")) {
        // The item is cast without a type check, so any other type stored under the key throws.
        val item = (value["item"] as SegmentedRingAngles)
        val segmentedRingItemAttributes = JDSSegmentedRingItemAttributes(
            modifier = modifier,
            size = JDSSegmentedRingItemSize.fromName(value["size"] as String?),
            startAngle = item.startAngle ?: 0,
            endAngle = item.endAngle ?: 0
        )
        // Size comes from the map itself, not from the item, so all segments drawn from one map
        // share a size.
        SegmentedRingItem(item = segmentedRingItemAttributes)
    }
}

/**
 * Combines an avatar (image, kind, initials), a badge (icon, border, color, appearance) and a
 * label into one component. avatarKind is parsed with the default avatar's kind enum, so the two
 * avatar variants accept the same kind names. Every missing entry falls back to an empty string,
 * false or the enum's fromName of null.
 */
public fun drawCoreAvatarV2Information(
    modifier: Modifier,
    value: ImmutableMap<String, Any?>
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
 * disabled, selected and stretch are read only when their key exists. An absent key gives false,
 * but a key that is present must hold a non-null Boolean, or the cast throws. icon stays null when
 * missing, while text becomes an empty string. No click callback is read from the map for this
 * button.
 */
public fun drawCoreSelectorButton(
    modifier: Modifier,
    value: ImmutableMap<String, Any?>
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
 * Follows the same defaults as the default avatar, adding a label and an avatarKind parsed with
 * the default avatar's kind enum. The accessibility label is wrapped in AvatarAccessibility rather
 * than a notification-specific type.
 */
public fun drawCoreAvatarV2Notification(
    modifier: Modifier,
    value: ImmutableMap<String, Any?>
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
 * Works out whether this item is selected from three indices in the map. selectedIndex and
 * currentIndex default to 0, while lastIndex may stay null and then counts as 0 in the range
 * check. Each item of a list is drawn from its own map, with its own currentIndex.
 */
public fun drawCoreSelectorItem(
    modifier: Modifier,
    value: ImmutableMap<String, Any?>
): @Composable () -> Unit = {
    val selectedIndex = (value["selectedIndex"] as Int?) ?: 0
    val currentIndex = (value["currentIndex"] as Int?) ?: 0

    val lastIndex = (value["lastIndex"] as Int?)
    val newSelectedIndex = selectedIndex
    // An out-of-range selected index falls back to the first item
    val selected = if (newSelectedIndex > (lastIndex ?: 0)) {
        // For example, selectedIndex 5 with lastIndex 4 selects only the item whose currentIndex
        // is 0. With lastIndex missing, any selectedIndex above 0 also selects item 0.
        currentIndex == 0
    } else {
        // For example, selectedIndex 2 with lastIndex 4 selects only the item whose currentIndex
        // is 2. A negative selectedIndex selects nothing unless currentIndex holds the same
        // negative value.
        currentIndex == selectedIndex
    }

    if (value.containsKey("item")) {
        // Nothing is drawn without an item key, and an item that is not a SelectorItemEntity
        // throws here.
        val item = value["item"] as SelectorItemEntity
        // onGloballyPositioned runs whenever the layout reports a new position, not just once, so
        // the selected item can call onItemPositioned repeatedly. Unselected items never call it,
        // and a missing entry does nothing.
        val newModifier = modifier.onGloballyPositioned {
            if (selected) (value["onItemPositioned"] as? () -> Unit)?.invoke()
        }
        // kind, wrap and stretch come from the map, while disabled, icon, label and the
        // accessibility label come from the item. The click passes this item's currentIndex to the
        // map's onClick; a missing or non-function entry makes the click do nothing.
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

// Top-level functions that build composable content from attribute maps:
// date pickers, spinners, file uploaders and their buttons.

fun drawJdsSpinner(modifier: Modifier, value: ImmutableMap<String, Any?>): @Composable () -> Unit {
  // The spinner's fields are read each time the lambda composes, and nothing here has a click
  // callback.
  return {
    val labelPosition = SpinnerLabelPosition.fromName(value["labelPosition"] as String?)
    // The kind key is parsed into SpinnerAppearance, so a spinner's appearance is set by the map's
    // kind entry.
    val kind = SpinnerAppearance.fromName(value["kind"] as String?)
    // label is cast as String?, so a non-string value throws instead of being converted as the
    // toString reads elsewhere do.
    val label = value["label"] as String? ?: ""
    val size = SpinnerSize.fromName(value["size"] as String?)
    // The progress value must be a Float or null. A Double or Int in the map throws instead of
    // converting, and null is passed on unchanged.
    val progressValue = value["value"] as Float?

    JDSSpinner(
      attributes = SpinnerAttributes(
        modifier = modifier,
        labelPosition = labelPosition,
        size = size,
        kind = kind,
        label = label,
        value = progressValue
      )
    )
  }
}

/**
 * Draws nothing itself: the lambda builds DatePickerAttributes and hands them to
 * DatePickerPopupController.queuePopup. The modifier is accepted but not used in building the
 * popup attributes.
 */
fun drawCoreDatePicker(modifier: Modifier, value: ImmutableMap<String, Any?>): @Composable () -> Unit {
  return {
    // open is cast without a default, so the key must hold a Boolean. Its value is passed on as
    // showArrows.
    val isOpen = value["open"] as Boolean
    // min and max must be Date objects or null; any other type throws, and null is passed on
    // unchanged.
    val min = value["min"] as Date?
    val max = value["max"] as Date?
    val disabledDates = persistentListOf<Date>()
    val disabledDays = persistentListOf<JDSDatePickerDays>()
    // Each run of this lambda starts the selection at the current time, and no dates or days are
    // disabled.
    val selectedDate = Date()

    // Confirm hands the chosen date to the map's onConfirm, close calls its onClose.
    val popupAttrs = DatePickerAttributes(
      value = selectedDate,
      min = min,
      max = max,
      disabledDates = disabledDates,
      disabledDays = disabledDays,
      onConfirm = OnConfirmAction(value),
      onClose = OnCloseAction(value),
      showArrows = isOpen
    )
    // queuePopup is called directly in the composable body rather than inside an effect, so it
    // runs on every composition of this lambda, each time with a fresh current date.
    DatePickerPopupController.queuePopup(popupAttrs)
  }
}

/**
 * The date picker button takes its label, state and click handling from the map; nothing is drawn
 * conditionally.
 */
fun drawCoreDatePickerButton(modifier: Modifier, value: ImmutableMap<String, Any?>): @Composable () -> Unit {
  return {
    // The local named kind holds the text entry and is passed on as the button text, empty when
    // missing.
    val kind = value["text"]?.toString() ?: ""
    // A missing state leaves stateStr null, and the choice of state is then left to fromName.
    val stateStr = value["state"]?.toString()
    val state = JDSDatepickerButtonState.fromName(stateStr)
    // Clicks go through StringClickHandler, built from the same map.
    val onClick: (String) -> Unit = StringClickHandler(value)

    JDSDatepickerButton(
      item = DatepickerButtonProps(
        modifier = modifier,
        state = state,
        text = kind,
        onClick = onClick
      )
    )
  }
}

/**
 * rows is a grid of CalendarButtonItem lists and days is a list of strings.
 */
fun drawCoreDatePickerCalendar(modifier: Modifier, value: ImmutableMap<String, Any?>): @Composable () -> Unit {
  return {
    // Both casts are unchecked for element types. A missing key throws at once, but wrong element
    // types only fail when the calendar reads them.
    val rows = value["rows"] as ImmutableList<ImmutableList<CalendarButtonItem>>
    val days = value["days"] as ImmutableList<String>

    // The map's onSelect is looked up each time a date is chosen, and a missing or non-function
    // entry makes the selection do nothing.
    val onSelect: (String) -> Unit = { item: String ->
      (value["onSelect"] as? (String) -> Unit)?.invoke(item)
    }

    JDSDatepickerCalendar(
      item = JDSDatepickerCalendarAttributes(
        modifier = modifier,
        rows = rows,
        days = days,
        onSelect = onSelect
      )
    )
  }
}

/**
 * Draws one calendar button only when an item key is present, taking text, disabled and state from
 * the CalendarButtonItem.
 */
fun drawCoreDatePickerCalendarButton(modifier: Modifier, value: ImmutableMap<String, Any?>): @Composable () -> Unit {
  return {
    if (value.containsKey("item")) {
      // An item of any other type throws here.
      val item = value["item"] as CalendarButtonItem
      val text = item.text
      val isDisabled = item.disabled
      val state = item.state

      // Forwards the clicked string to the map's onClick at click time; without that entry the
      // click is ignored.
      val onClick: (String) -> Unit = {
        (value["onClick"] as? (String) -> Unit)?.invoke(it)
      }

      // The item's text is passed as the button's value, the same string the click reports.
      JDSDatepickerCalendarButton(
        item = DatepickerCalendarButtonAttributes(
          modifier = modifier,
          state = state,
          disabled = isDisabled,
          value = text,
          onClick = onClick
        )
      )
    }
  }

}

/**
 * The three text entries are read with as String?, so a non-string value throws and a missing one
 * gives an empty string.
 */
fun drawLegacyFileUploaderControl(modifier: Modifier, value: ImmutableMap<String, Any?>): @Composable () -> Unit {
  return {
    val helperText = value["helperText"] as String? ?: ""
    val label = value["label"] as String? ?: ""
    val uploadButtonLabel = value["uploadButtonLabel"] as String? ?: ""

    // The info tap and the main click each look up their own function in the map when fired;
    // either one is a no-op when its entry is missing.
    val onInfoClick: () -> Unit = {
      (value["onInfoClick"] as? () -> Unit)?.invoke()
    }

    val onClick: () -> Unit = {
      (value["onClick"] as? () -> Unit)?.invoke()
    }

    JDSFileUploaderControl(
      item = JDSFileUploaderControlAttributes(
        modifier = modifier,
        helperText = helperText,
        label = label,
        uploadButtonLabel = uploadButtonLabel,
        onInfoClick = onInfoClick,
        onClick = onClick
      )
    )
  }
}

/**
 * Chooses between two modes by whether an item key exists. With an item, state and message come
 * from the FileUploaderListItemEntity and the click reports currentIndex. Without one, the message
 * comes from the map, no state is passed, and the click takes no arguments.
 */
fun drawLegacyFileUploaderItem(modifier: Modifier, value: ImmutableMap<String, Any?>): @Composable () -> Unit {
  return {
    val kindStr = value["kind"] as String?
    val kind = JDSFileUploaderItemKind.fromName(kindStr)
    // showDivider defaults to true, so a divider is shown unless the map sets false.
    val showDivider = value["showDivider"] as Boolean? ?: true

    if (value.containsKey("item")) {
      // currentIndex is cast to a non-null Int, so it must be present whenever an item is;
      // otherwise the cast throws.
      val index = value["currentIndex"] as Int
      val item = value["item"] as FileUploaderListItemEntity
      val state = item.state
      val message = item.message

      JDSFileUploaderItem(
        item = JDSFileUploaderItemAttributes(
          modifier = modifier,
          kind = kind,
          state = state,
          showDivider = showDivider,
          message = message,
          onClick = { (value["onClick"] as? (Int) -> Unit)?.invoke(index) }
        )
      )
    } else {
      // In this branch the map's onClick is expected to take no arguments, unlike the item branch,
      // which passes an index.
      val message = value["message"] as String? ?: ""

      JDSFileUploaderItem(
        item = JDSFileUploaderItemAttributes(
          modifier = modifier,
          kind = kind,
          showDivider = showDivider,
          message = message,
          onClick = { (value["onClick"] as? () -> Unit)?.invoke() }
        )
      )
    }


  }
}

fun drawLegacyFileUploaderList(modifier: Modifier, value: ImmutableMap<String, Any?>): @Composable () -> Unit {
  return {
    // Missing items give an empty persistent list, and showDivider defaults to true, the same
    // default as drawLegacyFileUploaderItem.
    val items = value["items"] as ImmutableList<FileUploaderListItemEntity>? ?: persistentListOf()
    val showDivider = value["showDivider"] as Boolean? ?: true

    JDSFileUploaderList(
      item = JDSFileUploaderListAttributes(
        modifier = modifier,
        showDivider = showDivider,
        items = items
      )
    )

  }
}
