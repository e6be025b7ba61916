/*
 * Turns untyped attribute maps keyed by strings into composable lambdas that render design-system
 * components such as date pickers, inputs, menus, badges, steppers, tables, buttons, carousels and
 * tooltips. A drawer reads its keys with casts, turns enum names into component enums through
 * fromName, fills in defaults, and wraps callbacks into action objects built from the same map,
 * then hands one attributes object to the component. Most drawers do this reading inside the
 * returned lambda, so a bad cast throws during composition, while a few read some keys before
 * returning and throw when called. Several drawers render only when an "item" key is present, and
 * list-style drawers use "currentIndex", "selectedIndex" and "lastIndex" to decide which entry is
 * active. resolveUiValue lets the text color switch to a nested behavior.active entry while the
 * link state is Active.
 */
package com.galsavik.ds.compose.core.engine.sdl.common

import unnamed.LinkState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsBadge.JDSBadgeKind
import com.galsavik.ds.compose.jdsBadge.JDSBadgeSize
import com.galsavik.ds.compose.jdsDatepickerCalendarRow.JDSDatepickerCalendarRow
import unnamed.JDSDatepickerCalendarRowRowEntity
import com.galsavik.ds.compose.jdsDatepickerHeader.JDSDatepickerHeader
import com.galsavik.ds.compose.jdsDatepickerHeader.JDSDatepickerHeaderState
import unnamed.YearEntry
import com.galsavik.ds.compose.jdsDatepickerMobileInternal.JDSDatepickerMobileInternal
import com.galsavik.ds.compose.jdsDatepickerMobileInternal.JDSDatepickerMobileInternalState
import com.galsavik.ds.compose.jdsDatepickerMonthView.JDSDatepickerMonthView
import unnamed.JDSDatepickerMonthViewMonthsEntity
import com.galsavik.ds.compose.jdsFileUploaderPanel.JDSFileUploaderPanel
import com.galsavik.ds.compose.jdsFileUploaderPanel.JDSFileUploaderPanelKind
import com.galsavik.ds.compose.jdsFeedbackBlock.JDSFeedbackBlockState
import com.galsavik.ds.compose.jdsProgressBar.JDSProgressBarKind
import com.galsavik.ds.compose.jdsProgressBar.JDSProgressBarLabelPosition
import java.util.Date
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentListOf
import unnamed.DatePickerYearConfig
import unnamed.DatepickerCalendarHeader
import unnamed.FileUploaderPanelAttributes
import unnamed.FileUploaderListItemEntity
import unnamed.JDSDatepickerCalendarHeaderAttributes
import unnamed.DatepickerCalendarRowAttributes
import unnamed.JDSDatepickerMobileInternalAttributes
import unnamed.JDSDatepickerMonthViewAttributes
import unnamed.JDSBadgeAccessibility
import unnamed.JDSBadgeAttributes
import unnamed.JdsDatepickerHeaderAttributes
import unnamed.ProgressBar
import unnamed.ProgressBarAttributes
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import com.galsavik.ds.compose.inputField.ComponentState
import com.galsavik.ds.compose.inputcode.InputCodeItem
import com.galsavik.ds.compose.jdsFeedbackBlock.JDSFeedbackBlockAlignment
import com.galsavik.ds.compose.jdsFeedbackBlock.JDSFeedbackBlockSize
import com.galsavik.ds.compose.jdsIcon.JDSIcon
import com.galsavik.ds.compose.jdsIcon.JDSIconColor
import com.galsavik.ds.compose.jdsIcon.JDSIconKind
import com.galsavik.ds.compose.jdsIcon.JDSIconSize
import com.galsavik.ds.compose.jdsImage.JDSImage
import com.galsavik.ds.compose.jdsImage.JDSImageAspectRatio
import com.galsavik.ds.compose.jdsImage.JDSImageContentScale
import com.galsavik.ds.compose.jdsImage.JDSImageImageFocus
import com.galsavik.ds.compose.jdsInput.JDSInput
import com.galsavik.ds.compose.jdsInput.JDSInputTextAlign
import com.galsavik.ds.compose.jdsInput.JDSInputType
import com.galsavik.ds.compose.links.JDSLink
import unnamed.FeedbackBlockAttributes
import unnamed.JDSImageAccessibility
import unnamed.JDSImageAttributes
import kotlinx.collections.immutable.toImmutableMap
import unnamed.JDSInputCode_codesEntity
import unnamed.FeedbackBlock
import unnamed.JDSInputAccessibility
import unnamed.JDSIconAttributes
import com.galsavik.ds.compose.jdsInput.InputItem
import unnamed.LinkAttributes
import com.galsavik.ds.compose.core.common.ComposableSlot
import com.galsavik.ds.compose.core.common.CoreSlot
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import com.galsavik.ds.compose.core.engine.utility.DrawSlotChildren
import com.galsavik.ds.compose.jdsMenuBlockInternal.JDSMenuBlockInternal
import com.galsavik.ds.compose.jdsMenuBlockItem.JDSMenuBlockItem
import com.galsavik.ds.compose.jdsMobileBottomSheetInternal.JDSMobileBottomSheetInternal
import com.galsavik.ds.compose.jdsMobileBottomSheetInternal.JDSMobileBottomSheetInternalControlType
import com.galsavik.ds.compose.jdsMobileBottomSheetInternal.JDSMobileBottomSheetInternalKind
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toImmutableList
import unnamed.BottomSheetAttributes
import unnamed.DropdownItemEntity
import unnamed.JDSMenuBlockAttributes
import com.galsavik.ds.compose.jdsMenuBlock.JDSMenuBlock
import unnamed.JdsMenuBlockInternalAttributes
import unnamed.JDSMenuBlockItemAttributes
import unnamed.JdsMenuBlockItemEntity
import unnamed.JDSPaginationButtonAttributes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.graphics.Color
import com.galsavik.ds.compose.jdsCarouselPaginationItem.JDSCarouselPaginationItem
import com.galsavik.ds.compose.jdsCarouselPaginationItem.JDSCarouselPaginationItemDensity
import com.galsavik.ds.compose.jdsModalMobileInternal.JDSModalMobileInternal
import com.galsavik.ds.compose.jdsModalMobileInternal.JDSModalMobileInternalHeaderAlignment
import com.galsavik.ds.compose.jdsModalMobileInternal.JDSModalMobileInternalKind
import com.galsavik.ds.compose.jdsModalMobileInternal.JDSModalMobileInternalSize
import com.galsavik.ds.compose.jdsNotificationButton.JDSNotificationButton
import com.galsavik.ds.compose.jdsNotificationButton.JDSNotificationButtonKind
import com.galsavik.ds.compose.jdsPaginationButton.JDSPaginationButton
import com.galsavik.ds.compose.jdsRatingBarItem.JDSRatingBarItem
import com.galsavik.ds.compose.jdsRatingBarItem.JDSRatingBarItemSize
import unnamed.AccessibilityAttributes
import unnamed.ArcShapes
import androidx.compose.ui.draw.clip
import unnamed.JDSCarouselPaginationItemAttributes
import unnamed.CarouselPaginationState
import unnamed.CustomOutline
import unnamed.JdsModalMobileAttributes
import unnamed.NotificationButtonAttributes
import unnamed.PaginationItem
import unnamed.JDSRatingBar_itemsEntity
import unnamed.RatingBarItemAttributes
import unnamed.JDSAccordionListItemsEntity
import jio.cloud.drive.R
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.galsavik.ds.compose.actionButton.ActionButtonAppearance
import com.galsavik.ds.compose.actionButton.ActionButtonIconPosition
import com.galsavik.ds.compose.actionButton.ActionButtonKind
import com.galsavik.ds.compose.actionButton.ActionButtonSize
import com.galsavik.ds.compose.actionButton.ActionButtonState
import com.galsavik.ds.compose.actionButton.JDSActionButton
import com.galsavik.ds.compose.jdsAccordion.JDSAccordion
import com.galsavik.ds.compose.jdsAccordion.JDSAccordionIconType
import com.galsavik.ds.compose.jdsAvatar.JDSAvatar
import com.galsavik.ds.compose.jdsAvatar.JDSAvatarKind
import com.galsavik.ds.compose.jdsAvatar.JDSAvatarSize
import com.galsavik.ds.compose.jdsAvatarV2CompleteRing.JDSAvatarV2CompleteRingSize
import com.galsavik.ds.compose.jdsAvatarV2Default.JDSAvatarV2DefaultKind
import com.galsavik.ds.compose.jdsSearchBox.JDSSearchBox
import com.galsavik.ds.compose.jdsSearchBox.JDSSearchBoxKind
import com.galsavik.ds.compose.jdsSearchResultItem.JDSSearchResultItem
import unnamed.AccordionAttributes
import unnamed.JDSAccordionAttributes
import unnamed.ActionButtonAttributes
import unnamed.JDSAvatarAttributes
import unnamed.JDSAvatarV2CompleteRingAccessibility
import unnamed.JDSAvatarV2CompleteRing
import unnamed.JDSAvatarV2CompleteRingAttributes
import unnamed.SearchBoxItem
import unnamed.SearchResultItem
import unnamed.JDSSearchResultText
import unnamed.SearchResultTextAttributes
import unnamed.JDSSearchResultItem_splitLabelEntity
import unnamed.JDSAvatarV2SegmentedRingAttributes
import unnamed.JDSAvatarV2ProgressRingAccessibility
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
import kotlinx.collections.immutable.immutableListOf
import unnamed.AvatarV2ProgressRingAttributes
import unnamed.AvatarV2StatusAccessibility
import unnamed.AvatarV2StatusItem
import unnamed.JDSHorizontalStepperStepItemsEntity
import unnamed.JDSAvatarV2ProgressRing
import unnamed.JDSAvatarV2SegmentedRing
import unnamed.JDSAvatarV2Status
import unnamed.JDSBadge
import unnamed.JDSSidePanelInternalAttributes
import com.galsavik.ds.compose.jdsStepperDot.JDSStepperDot
import unnamed.LegacySkeletonAttributes
import unnamed.JDSAvatarV2SegmentedRingAccessibility
import unnamed.SidePanelItem
import unnamed.JDSSidePanelItemAttributes
import unnamed.StepperDotAttributes
import unnamed.JDSVerticalStepItemAttributes
import androidx.compose.ui.layout.onGloballyPositioned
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
import com.galsavik.ds.compose.jdsTabItem.JDSTabItem
import com.galsavik.ds.compose.jdsTabItem.JDSTabItemAppearance
import com.galsavik.ds.compose.jdsTabItem.JDSTabItemKind
import com.galsavik.ds.compose.jdsTabItem.JDSTabItemState
import unnamed.JDSBadgeV2InformationAttributes
import unnamed.JDSBadgeV2NotificationAttributes
import unnamed.BadgeNotificationAccessibility
import unnamed.BadgeV2Information
import unnamed.BadgeV2Notification
import unnamed.HorizontalStepItem
import unnamed.HorizontalStepItemModel
import unnamed.JDSBadgeV2Attributes
import unnamed.JDSBadgeV2BrandAccessibility
import unnamed.JDSTabItemAttributes
import unnamed.JDSVerticalStepItem
import unnamed.JDSBadgeV2
import unnamed.JDSBadgeV2Brand
import unnamed.JDSBadgeV2BrandAttributes
import unnamed.JDSBadgeV2InformationAccessibility
import unnamed.TabBarItem
import com.galsavik.ds.compose.button.ButtonSize
import com.galsavik.ds.compose.button.ButtonState
import com.galsavik.ds.compose.button.ButtonType
import com.galsavik.ds.compose.button.JDSButtonFromItem
import com.galsavik.ds.compose.jdsBadgeV2Status.JDSBadgeV2StatusSize
import com.galsavik.ds.compose.jdsBottomNavigationItem.JDSBottomNavigationItem
import com.galsavik.ds.compose.jdsButton.JDSButton
import com.galsavik.ds.compose.jdsButton.JDSButtonKind
import com.galsavik.ds.compose.jdsButton.JDSButtonSize
import com.galsavik.ds.compose.jdsButton.JDSButtonState
import com.galsavik.ds.compose.jdsTableBody.JDSTableBody
import com.galsavik.ds.compose.jdsTableCell.JDSTableCellDensity
import com.galsavik.ds.compose.jdsTableCell.JDSTableCellType
import unnamed.BadgeStatusAccessibility
import unnamed.JDSBottomNavigationItemsEntity
import unnamed.ButtonAttributes
import unnamed.HeaderAction
import unnamed.JDSBadgeV2Status
import unnamed.JDSBadgeV2StatusAttributes
import unnamed.JDSButtonAccessibility
import unnamed.JDSTableBodyAttributes
import unnamed.JDSTableCellAttributes
import unnamed.JdsBottomNavigationItemAttributes
import unnamed.JDSButtonAttributes
import unnamed.JDSTableCell
import unnamed.JdsTableRow
import unnamed.JDSTableRowAttributes
import unnamed.TableBodyRowsEntity
import unnamed.TableRowCellsEntity
import unnamed.JDSCarouselSlideAttributes
import unnamed.JDSCarouselItem
import com.galsavik.ds.compose.jdsCarouselPagination.JDSCarouselPagination
import com.galsavik.ds.compose.jdsCarouselPaginationItem.JDSCarouselPaginationItemKind
import com.galsavik.ds.compose.jdsCarouselSlide.JDSCarouselSlide
import com.galsavik.ds.compose.jdsContentBlock.JDSContentBlock
import com.galsavik.ds.compose.jdsContentBlock.JDSContentBlockCtaWrap
import com.galsavik.ds.compose.jdsContentBlock.JDSContentBlockSize
import com.galsavik.ds.compose.jdsText.JDSText
import com.galsavik.ds.compose.jdsText.JDSTextAppearance
import com.galsavik.ds.compose.jdsText.JDSTextColor
import com.galsavik.ds.compose.jdsText.JDSTextTextAlign
import com.galsavik.ds.compose.jdsText.JDSTextTextDecoration
import com.galsavik.ds.compose.jdsTooltipInternal.JDSTooltipInternal
import com.galsavik.ds.compose.jdsTooltipInternal.JDSTooltipInternalPosition
import com.galsavik.ds.compose.tag.JDSTag
import com.galsavik.ds.compose.tag.TagKind
import com.galsavik.ds.compose.tooltip.CoreTip
import com.galsavik.ds.compose.tooltip.TooltipPositionEnum
import kotlin.math.min
import unnamed.JDSCarouselPaginationAttributes
import unnamed.ContentBlockAccessibility
import unnamed.JDSContentBlockAttributes
import unnamed.JDSTooltipInternalAttributes
import unnamed.JDSTextAttributes
import unnamed.TagAttributes
import unnamed.CarouselSelection
import unnamed.getActiveDotIndex
import unnamed.getPaginationItemKind

// Resolves a value by key, preferring the entry under behavior.active while the UI is active.
fun resolveUiValue(uiEvents: LinkState, key: String, value: ImmutableMap<String, Any?>): Any? {
    // Only the Active state looks into the nested map; for any other state the top-level key is
    // returned without touching behavior.
    if (uiEvents == LinkState.Active) {
        // The nullable casts let a missing behavior or active entry pass as null, but a behavior
        // or active value that is present and held as another Map type makes its cast throw.
        val activeValue = (value["behavior"] as ImmutableMap<*, *>?)?.get("active") as ImmutableMap<*, *>?
        if (activeValue?.get(key) != null) {
            // Both levels were just shown to be non-null maps, so the non-null casts on this
            // second lookup hold.
            return ((value["behavior"] as ImmutableMap<*, *>)["active"] as ImmutableMap<*, *>)[key]
        }
    }
    // Reached for non-active states and when no non-null active override exists; a missing key
    // yields null.
    return value[key]
}

/**
 * Builds the attributes for the legacy badge and is used by drawCoreBadge. The icon stays null
 * when absent, while label and ariaLabel fall back to empty strings.
 */
fun parseBadgeAttributes(modifier: Modifier, value: ImmutableMap<String, Any?>): JDSBadgeAttributes {
    // toString accepts any value type, so a number given as the icon reaches the badge as its
    // decimal text.
    val icon = value["icon"]?.toString()
    // size and kind must be a String or null; any other type makes the cast throw before fromName
    // runs.
    val size = JDSBadgeSize.fromName(value["size"] as String?)
    val kind = JDSBadgeKind.fromName(value["kind"] as String?)
    val label = value["label"]?.toString() ?: ""
    val ariaLabel = value["ariaLabel"]?.toString() ?: ""
    // The aria label is wrapped in JDSBadgeAccessibility rather than set directly on the
    // attributes.
    return JDSBadgeAttributes(
        modifier = modifier,
        size = size,
        kind = kind,
        icon = icon,
        label = label,
        accessibility = JDSBadgeAccessibility(ariaLabel),
    )
}

/**
 * Reads every date picker field when the lambda composes. open, showArrows, yearSelectable,
 * monthSelectable, value and loadedYears use non-null casts, so each of these keys must be present
 * with the right type or composition throws. date, month, year and current go through toString
 * then toIntOrNull: 12 or "12" give 12, a missing key prints as "null" and gives null, and 12.0
 * gives null too. confirmDate and monthName become the text "null" when absent. onConfirm skips
 * OnConfirmAction when the picked date is null.
 */
internal fun drawCoreDatePickerMobileInternal(
    modifier: Modifier,
    value: ImmutableMap<String, Any?>,
): @Composable () -> Unit = {
    JDSDatepickerMobileInternal(
        item = JDSDatepickerMobileInternalAttributes(
            modifier = modifier,
            state = JDSDatepickerMobileInternalState.fromName(value["state"] as String?),
            open = value["open"] as Boolean,
            date = value["date"].toString().toIntOrNull(),
            month = value["month"].toString().toIntOrNull(),
            year = value["year"].toString().toIntOrNull(),
            value = value["value"] as Date,
            calendarData = value["calendarData"],
            current = value["current"].toString().toIntOrNull(),
            yearData = value["yearData"] as DatePickerYearConfig?,
            loadedYears = value["loadedYears"] as ImmutableList<YearEntry>,
            confirmDate = value["confirmDate"].toString(),
            monthName = value["monthName"].toString(),
            showArrows = value["showArrows"] as Boolean,
            yearSelectable = value["yearSelectable"] as Boolean,
            monthSelectable = value["monthSelectable"] as Boolean,
            max = value["max"] as Date?,
            min = value["min"] as Date?,
            onClose = OnCloseAction(value),
            onConfirm = { date -> date?.let(OnConfirmAction(value)) },
        ),
    )
}

/**
 * Draws nothing unless the map has a "months" key; when present it must hold an ImmutableList, or
 * the cast throws during composition.
 */
internal fun drawCoreDatePickerMonthView(
    modifier: Modifier,
    value: ImmutableMap<String, Any?>,
): @Composable () -> Unit = {
    if (value.containsKey("months")) {
        // Month selection is routed through OnSelectAction built from the same map.
        JDSDatepickerMonthView(
            item = JDSDatepickerMonthViewAttributes(
                modifier = modifier,
                months = value["months"] as ImmutableList<JDSDatepickerMonthViewMonthsEntity>,
                onSelect = OnSelectAction(value),
            ),
        )
    }
}

/**
 * month and year are non-null String casts, so both keys must hold strings. The state is converted
 * with toString, so a non-string state value still reaches fromName as text; next, previous, year
 * and month clicks each get their own action built from the map.
 */
internal fun drawCoreDatePickerHeader(
    modifier: Modifier,
    value: ImmutableMap<String, Any?>,
): @Composable () -> Unit = {
    JDSDatepickerHeader(
        item = JdsDatepickerHeaderAttributes(
            modifier = modifier,
            month = value["month"] as String,
            year = value["year"] as String,
            state = JDSDatepickerHeaderState.fromName(value["state"]?.toString()),
            showArrows = if (value.containsKey("showArrows")) {
                // A key that is present with a null or non-Boolean value throws here; only an
                // absent key takes the default.
                value["showArrows"] as Boolean
            } else {
                // An absent showArrows key means arrows are shown; yearSelectable and
                // monthSelectable below default to true the same way.
                true
            },
            yearSelectable = if (value.containsKey("yearSelectable")) {
                value["yearSelectable"] as Boolean
            } else {
                true
            },
            monthSelectable = if (value.containsKey("monthSelectable")) {
                value["monthSelectable"] as Boolean
            } else {
                true
            },
            onNext = OnNextAction(value),
            onYearClick = OnYearClickAction(value),
            onPrev = OnPrevAction(value),
            onMonthClick = OnMonthClickAction(value),
        ),
    )
}

/**
 * Unlike most drawers here, this one reads "days" when called, before returning the lambda.
 */
fun drawCoreDatePickerCalendarHeader(
    modifier: Modifier,
    value: ImmutableMap<String, Any?>,
): @Composable () -> Unit {
    // A missing or wrongly typed days value throws at this point, at the call rather than during
    // composition, and the list read here is the one the lambda keeps using on every composition.
    val days = value["days"] as ImmutableList<String>
    // The returned lambda only wraps the captured list and modifier into the header attributes.
    return {
        DatepickerCalendarHeader(
            item = JDSDatepickerCalendarHeaderAttributes(
                modifier = modifier,
                days = days,
            ),
        )
    }
}


/**
 * The calendar row list is stored under the "item" key; without that key nothing is drawn.
 */
fun drawCoreDatePickerCalendarRow(
    modifier: Modifier,
    value: ImmutableMap<String, Any?>,
): @Composable () -> Unit = {
    if (value.containsKey("item")) {
        // Clicks on any cell in the row go through one OnCalendarRowClickAction built from the
        // map.
        JDSDatepickerCalendarRow(
            item = DatepickerCalendarRowAttributes(
                modifier = modifier,
                row = value["item"] as ImmutableList<JDSDatepickerCalendarRowRowEntity>,
                onClick = OnCalendarRowClickAction(value),
            ),
        )
    }
}

/**
 * labelPosition, kind and state are names parsed through fromName, with the feedback block state
 * enum used as the progress bar state. value must be a Float or null, so a Double or Int there
 * throws; label and valueLabel default to empty strings.
 */
internal fun drawLegacyProgressBar(
    modifier: Modifier,
    value: ImmutableMap<String, Any?>,
): @Composable () -> Unit = {
    ProgressBar(
        item = ProgressBarAttributes(
            modifier = modifier,
            labelPosition = JDSProgressBarLabelPosition.fromName(value["labelPosition"] as String?),
            kind = JDSProgressBarKind.fromName(value["kind"] as String?),
            state = JDSFeedbackBlockState.fromName(value["state"] as String?),
            label = value["label"]?.toString() ?: "",
            valueLabel = value["valueLabel"]?.toString() ?: "",
            value = value["value"] as Float?,
        ),
    )
}

/**
 * Tolerant of missing keys: items default to an empty list, message to an empty string, and
 * showDivider and expanded to true. value is read through toString and toFloatOrNull, so 0.5, 0.5f
 * and "0.5" all give 0.5f while a missing or non-numeric value gives null.
 */
internal fun drawLegacyFileUploaderPanel(
    modifier: Modifier,
    value: ImmutableMap<String, Any?>,
): @Composable () -> Unit = {
    @Suppress("UNCHECKED_CAST")
    JDSFileUploaderPanel(
        FileUploaderPanelAttributes(
            modifier = modifier,
            items = value["items"] as ImmutableList<FileUploaderListItemEntity>? ?: persistentListOf(),
            kind = JDSFileUploaderPanelKind.fromName(value["kind"] as String?),
            message = value["message"] as String? ?: "",
            value = (value["value"])?.toString()?.toFloatOrNull(),
            showDivider = value["showDivider"] as Boolean? ?: true,
            expanded = value["expanded"] as Boolean? ?: true,
            onClose = OnCloseAction(value),
        ),
    )
}

// Builders that turn a map of attributes into composable lambdas for the feedback block,
// icon, image, input, input code item and link components.
fun drawCoreFeedBackBlock(
    modifier: Modifier,
    value: ImmutableMap<String, Any?>
): @Composable () -> Unit {
    // The modifier is passed positionally as the first attribute, and stateText falls back to an
    // empty string when absent.
    return {
        FeedbackBlock(
            item = FeedbackBlockAttributes(
                modifier,
                size = JDSFeedbackBlockSize.fromName(value["size"] as String?),
                state = JDSFeedbackBlockState.fromName(value["state"] as String?),
                alignment = JDSFeedbackBlockAlignment.fromName(value["alignment"] as String?),
                stateText = value["stateText"]?.toString() ?: ""
            )
        )
    }
}

/**
 * Renders an icon only when the "ic" value is non-null and not the Int 0; otherwise the lambda
 * emits nothing.
 */
fun drawCoreIcon(
    modifier: Modifier,
    value: ImmutableMap<String, Any?>
): @Composable () -> Unit {
    return {
        val hasColor = if (value.containsKey("color")) value["color"]?.toString() else null
        hasColor?.length ?: 0
        // ic carries the icon source and is passed on as its string form.
        val icColor = value["ic"]
        // An Int 0 is treated like no icon. A boxed zero of another numeric type, such as 0L, is
        // not equal to the Int 0 and still renders.
        if (icColor != null && icColor != 0) {

            // size, color and kind go through toString, so non-string names still reach fromName
            // as text; semantics defaults to an empty string.
            JDSIcon(
                item = JDSIconAttributes(
                    modifier,
                    size = JDSIconSize.fromName(value["size"]?.toString()),
                    color = JDSIconColor.fromName(value["color"]?.toString()),
                    kind = JDSIconKind.fromName(value["kind"]?.toString()),
                    ic = icColor.toString(),
                    semantics = value["semantics"]?.toString() ?: ""
                )
            )

        }
    }

}

/**
 * Reads every image attribute during composition and forwards the load lifecycle callbacks as
 * action objects built from the same map.
 */
fun drawCoreImage(
    modifier: Modifier,
    value: ImmutableMap<String, Any?>
): @Composable () -> Unit {
    return {
        // A missing src stays null here but becomes the text "null" where it is passed on with
        // toString below.
        val src = value["src"]?.toString()
        // aspectRatio, imageFocus and contentScale must be strings or null, or their casts throw.
        // roundedCorner defaults to true only when its key is absent; a present key must hold a
        // Boolean.
        val aspectRatio = value["aspectRatio"] as String?
        val roundedCorner = if (
            value.containsKey("roundedCorner")
        ) value["roundedCorner"] as Boolean else true
        val imageFocus = value["imageFocus"] as String?
        val semantics = value["semantics"]?.toString()
        // borderRadius accepts an Int or an integer string; 8 and "8" give 8, while 8.5 or "8.0"
        // give null.
        val radius = value["borderRadius"]?.toString()?.toIntOrNull()
        // A missing aria label becomes an empty string when it is wrapped in
        // JDSImageAccessibility.
        val ariaLabel = value["ariaLabel"]?.toString()
        val contentScale = value["contentScale"] as String?
        JDSImage(
            item = JDSImageAttributes(
                modifier,
                JDSImageContentScale.fromName(contentScale),
                JDSImageImageFocus.fromName(imageFocus),
                JDSImageAspectRatio.fromName(aspectRatio),
                roundedCorner,
                borderRadius = radius,
                src = src.toString(),
                semantics = semantics ?: "",
                accessibility = JDSImageAccessibility(
                    ariaLabel = ariaLabel ?: ""
                ),
                onClick = value.takeIf { it.containsKey("onClick") }?.let {
                    // A click handler exists only when the map has an "onClick" key, otherwise
                    // onClick is null. The error, empty, load and loading actions are created
                    // whether or not the map holds handlers for them.
                    ButtonClickAction(it)
                },
                onError = ErrorAction(value),
                onEmpty = EmptyAction(value),
                onLoad = LoadAction(value),
                onLoading = LoadingAction(value)
            )
        )
    }
}


/**
 * Builds the text input from the map during composition; change, submit and focus events go to
 * actions created from the same map.
 */
fun drawCoreInput(
    modifier: Modifier,
    value: ImmutableMap<String, Any?>
): @Composable () -> Unit {
    return {
        // disabled defaults to false only when the key is absent; a present key must hold a
        // Boolean.
        val disabled = if (value.containsKey("disabled")) value["disabled"]
                as Boolean else false

        // type and textAlign must be strings or null before fromName parses them.
        val type = value["type"] as String?


        val textAlign = value["textAlign"] as String?
        val inputValue = value["value"]?.toString() ?: ""
        val placeholder = value["placeholder"]?.toString() ?: ""
        val semantics = value["semantics"]?.toString() ?: ""
        val maxLength = (value["maxLength"]?.toString())?.toDouble()?.toInt()
        val rows = (value["rows"]?.toString())?.toDoubleOrNull()?.toInt() ?: Int.MAX_VALUE
        val pattern = value["pattern"]?.toString() ?: ""
        // focusRequester, imeAction and capitalization must already be Compose objects of these
        // types, not names; absent keys give null, ImeAction.Default and
        // KeyboardCapitalization.None.
        val focusRequester = value["focusRequester"] as FocusRequester?
        val imeAction = (value["imeAction"] as ImeAction?)
            ?: ImeAction.Default
        val keyboardCapitalization =
            (value["capitalization"] as KeyboardCapitalization?)
                ?: KeyboardCapitalization.None
        val required = (value["required"] as Boolean?) ?: false
        // letterSpacing defaults to -0.5 when absent or non-numeric; "0" gives 0.0.
        val letterSpacing = value["letterSpacing"]?.toString()?.toDoubleOrNull() ?: -0.5
        // max and min use toIntOrNull directly, so unlike maxLength a value such as 10.0 gives
        // null rather than 10.
        val max = (value["max"]?.toString())?.toIntOrNull()
        val min = (value["min"]?.toString())?.toIntOrNull()
        val ariaLabel = value["ariaLabel"]?.toString()

        JDSInput(
            item = InputItem(
                modifier,
                textAlign = JDSInputTextAlign.fromName(textAlign),
                type = JDSInputType.fromName(type),
                disabled = disabled,
                value = inputValue,
                placeholder = placeholder,
                maxLength = maxLength,
                pattern = pattern,
                rows = rows,
                required = required,
                min = min,
                max = max,

                letterSpacing = letterSpacing,
                focusRequester = focusRequester,
                imeAction = imeAction,
                capitalization = keyboardCapitalization,
                semantics = semantics,
                accessibility = JDSInputAccessibility(ariaLabel = ariaLabel ?: ""),
                onChange = ChangeAction(value),
                onSubmit = SubmitAction(value),
                onFocus = FocusAction(value)
            )
        )
    }
}

/**
 * Renders one input code cell; emits nothing when the value has no `item`.
 */
fun drawCoreInputCodeItem(
    modifier: Modifier,
    value: ImmutableMap<String, Any?>
): @Composable () -> Unit {
    return {
        if (value.containsKey("item")) {
            // item must be a JDSInputCode_codesEntity and currentIndex a non-null Int, or the
            // casts throw during composition.
            val item = value["item"] as JDSInputCode_codesEntity
            val currentIndex = value["currentIndex"] as Int
            // disabled and secureText default to false only when their keys are absent.
            val disabled = if (value.containsKey("disabled")) value["disabled"] as Boolean else false
            // The cell shows the item's own value and placeholder, while the state comes from the
            // top-level "state" name, not from the item.
            val itemValue = item.value.toString()
            val itemPlaceholder = item.placeholder
            val secureText =
                if (value.containsKey("secureText")) value["secureText"] as Boolean else false
            val itemState = ComponentState.fromName(value["state"] as String?)


            // disabled, secureText, value and placeholder are passed by position, so reordering
            // them changes which parameter each one fills.
            InputCodeItem(
                modifier,
                disabled,
                secureText,
                itemValue,
                itemPlaceholder,
                // Both callbacks carry this cell's index.
                onChange = com.galsavik.ds.compose.core.engine.sdl.common.IndexedChangeAction(
                    value,
                    currentIndex
                ),
                onFocus = com.galsavik.ds.compose.core.engine.sdl.common.IndexedFocusAction(
                    value,
                    currentIndex
                ),
                itemState
            )
        }
    }
}

/**
 * Renders a link whose title comes from "title", defaulting to an empty string; sub and urls are
 * passed as empty lists, so only the title and the click action come from the map.
 */
fun drawCoreLink(
    modifier: Modifier,
    value: ImmutableMap<String, Any?>
): @Composable () -> Unit {
    return {
        val text = value["title"]?.toString()

        JDSLink(
            item = LinkAttributes(
                modifier,
                title = text ?: "",
                sub = persistentListOf(),
                urls = persistentListOf(),
                onClick = TextClickAction(value)
            )
        )
    }
}

// ── Menu Block ───────────────────────────────────────────────────────────────

fun drawCoreMenuBlock(
    modifier: Modifier = Modifier,
    value   : ImmutableMap<String, Any?>,
): @Composable () -> Unit = {
    val offsetX  = value["offsetX"]?.toString()?.toFloatOrNull()
        ?: 0f
    val offsetY  = value["offsetY"]?.toString()?.toFloatOrNull()
        ?: 0f
    val items    = (value["items"] as ImmutableList<DropdownItemEntity>)
        .map {  item ->
            JdsMenuBlockItemEntity(
                type     = item.type,
                label    = item.label,
                value    = item.value,
                prefix   = item.prefix,
                suffix   = item.suffix,
                disabled = item.disabled,
            )
        }
        .toImmutableList()
    val selID    = value["selectedIndex"]?.toString()?.toIntOrNull()
        ?: 0
    val isOpen   = value["open"] as Boolean
    val maxH     = value["maxHeight"]?.toString()?.toIntOrNull()
        ?: 300
    val minW     = value["minWidth"]?.toString()?.toIntOrNull()
    JDSMenuBlock(
        JDSMenuBlockAttributes(
            modifier     = modifier,
            open         = isOpen,
            anchorEl     = Offset(offsetX, offsetY),
            anchorElSize = IntSize.Zero,
            maxHeight    = maxH,
            maxWidth     = Int.MAX_VALUE,
            minWidth     = minW,
            items        = items,
            selectedIndex= selID,
            onClose      = if (!value.containsKey(key = "onClose")) null else OnMenuCloseAction(value),
            onSelect     = OnMenuSelectAction(value)
        )
    )
}

// ── Menu Block Internal ──────────────────────────────────────────────────────

fun drawCoreMenuBlockInternal(
    modifier    : Modifier = Modifier,
    value       : ImmutableMap<String, Any?>,
): @Composable () -> Unit {
    // items is read when the drawer is called, before the lambda is returned, so a missing or
    // wrongly typed list throws at the call rather than during composition.
    val jdsList = value["items"] as ImmutableList<JdsMenuBlockItemEntity>
    return {
        // maxHeight defaults to 300 when absent or not an integer string, while maxWidth, minWidth
        // and selectedIndex stay null in that case. open must be a non-null Boolean. Clicks go to
        // ClickAction and selection to SelectIndexAction, both built from the map.
        JDSMenuBlockInternal(
            JdsMenuBlockInternalAttributes(
                modifier        = modifier,
                open            = value["open"]         as  Boolean,
                maxHeight       = value["maxHeight"]?.toString()    ?.toIntOrNull() ?: 300,
                maxWidth        = value["maxWidth"]?.toString()     ?.toIntOrNull(),
                minWidth        = value["minWidth"]?.toString()     ?.toIntOrNull(),
                items           = jdsList,
                selectedIndex   = value["selectedIndex"]?.toString()?.toIntOrNull(),
                onClick         = ClickAction(value),
                onSelect        = SelectIndexAction(value),
            )
        )
    }
}

// ── Menu Block Item ──────────────────────────────────────────────────────────

fun drawCoreMenuBlockItem(
    modifier    : Modifier = Modifier,
    value       : ImmutableMap<String, Any?>,
): @Composable () -> Unit = {
    val highlightIndex = (value["selectedIndex"] as Int?) ?: 0
    val currentIndex   = (value["currentIndex"]   as Int?) ?: 0
    val maxIndex       = (value["lastIndex"]      as Int?)
    val item           = value["item"]            as JdsMenuBlockItemEntity
    val itemIndex      = if (highlightIndex > (maxIndex ?: 0)) 0 else highlightIndex
    JDSMenuBlockItem(
        JDSMenuBlockItemAttributes(
            modifier  = modifier.fillMaxWidth(),
            type      = item.type,
            disabled  = item.disabled,
            selected  = currentIndex == itemIndex,
            label     = item.label,
            prefix    = item.prefix,
            suffix    = item.suffix,
            onClick   = SelectByIndexAction(value, index = currentIndex)
        )
    )
}

// ── Mobile Bottom Sheet Internal ─────────────────────────────────────────────

fun drawCoreMobileBottomSheetInternal(
    modifier    : Modifier = Modifier,
    value       : ImmutableMap<String, Any?>,
): @Composable () -> Unit {
    // The children slot is resolved once when the drawer is called, checked in order: absent or
    // null gives no content, a ComposableSlot gives its content, a CoreSlot gives a lambda that
    // draws it, and anything else must be a composable lambda.
    val slots: (@Composable () -> Unit)? = if (!value.containsKey("children") || value["children"] == null) {
        null
    } else if (value["children"] is ComposableSlot) {
        (value["children"] as ComposableSlot).content
    } else if (value["children"] is CoreSlot){
        {
            // The CoreSlot is drawn with a fresh Modifier and empty props, so the sheet's own
            // modifier and attributes are not handed to the slot.
            DrawSlotChildren(
                modifier            = Modifier,
                slot                = value["children"] as CoreSlot,
                props               = persistentMapOf(),
            )
        }
    } else {
        // Any other type fails this cast when the drawer is called, before any composition
        // happens.
        value["children"] as (@Composable () -> Unit)
    }
    return {
        // The Boolean flags default to false except close, which defaults to true; maxHeight
        // defaults to 0 when absent or not an integer string, and the texts default to empty
        // strings. Back, close, secondary, primary and cancel events each get their own action
        // built from the map.
        JDSMobileBottomSheetInternal(
            BottomSheetAttributes(
                modifier                  = modifier,
                controlType               = JDSMobileBottomSheetInternalControlType.fromName(value["controlType"]  as String?),
                kind                      = JDSMobileBottomSheetInternalKind.fromName(value["kind"]         as String?),
                secondaryCtaDisabled      = (value["secondaryCtaDisabled"] as Boolean?)    ?: false,
                isCustom                  = (value["isCustom"]          as Boolean?)       ?: false,
                primaryCtaDisabled        = (value["primaryCtaDisabled"]   as Boolean?)    ?: false,
                close                     = (value["close"]             as Boolean?)       ?: true,
                maxHeight                 = value["maxHeight"]  ?.toString()?.toIntOrNull()?: 0,
                secondaryCTA              = value["secondaryCTA"] ?.toString()               ?: "",
                title                     = value["title"]    ?.toString()                   ?: "",
                stepLabel                 = value["stepLabel"]          ?.toString()             ?: "",
                primaryCTA                = value["primaryCTA"]       ?.toString()               ?: "",
                description               = value["description"]  ?.toString()                   ?: "",
                children                  = slots,
                onBack                    = BackAction(value),
                onClose                   = CloseAction(value),
                onSecondaryClick          = SecondaryClickAction(value),
                onPrimaryClick            = DrawPrimaryClickAction(value),
                onCancel                  = CancelAction(value),
            )
        )
    }
}

/**
 * Accepts a plain Map. The children slot is resolved when the drawer is called, so an unsupported
 * children type throws then, while the other attributes are read inside the lambda.
 */
public fun drawCoreModalMobileInternal(modifier: Modifier, value: Map<String, Any?>): @Composable () -> Unit {
  // Children may be a ready slot, a slot description to draw, or a plain composable.
  val children: (@Composable () -> Unit)? = if (value.containsKey("children") && value["children"] != null) {
    // ComposableSlot is checked before CoreSlot, so a value matching both uses its content
    // directly.
    if (value["children"] is ComposableSlot) {
      (value["children"] as ComposableSlot).content
    } else if (value["children"] is CoreSlot) {
      {
        // Slot children get a fresh Modifier and empty props, not this modal's modifier.
        DrawSlotChildren(Modifier, value["children"] as CoreSlot, persistentMapOf())
      }
    } else {
      value["children"] as @Composable () -> Unit
    }
  } else null

  return {
    // Arguments are matched by position, so the order of these ten values must follow the
    // attributes' constructor. isCloseable defaults to true, the two disabled flags to false, and
    // the texts to empty strings.
    val props = JdsModalMobileAttributes(
        modifier,
        JDSModalMobileInternalSize.fromName(value["size"] as String?),
        JDSModalMobileInternalKind.fromName(value["kind"] as String?),
        JDSModalMobileInternalHeaderAlignment.fromName(value["headerAlignment"] as String?),
        (value["isCloseable"] as Boolean?) ?: true,
        children,
        value["primaryCTA"]?.toString() ?: "",
        (value["primaryCtaDisabled"] as Boolean?) ?: false,
        value["secondaryCTA"]?.toString() ?: "",
        (value["secondaryCtaDisabled"] as Boolean?) ?: false,
        value["header"]?.toString() ?: "",
        onPrimaryClick = ButtonPrimaryClickAction(value),
        onSecondaryClick = ButtonSecondaryClickAction(value),
        onCancel = ButtonCancelAction(value))
    JDSModalMobileInternal(props)
  }
}

/**
 * Builds a notification button; isDisabled defaults to false only when absent, the icon stays null
 * when missing, and the aria label defaults to an empty string.
 */
public fun drawCoreNotificationButton(modifier: Modifier, value: Map<String, Any?>): @Composable () -> Unit {
  return {
    // Arguments are positional, so their order must follow NotificationButtonAttributes; clicks go
    // to ClickAction built from the map.
    val props = NotificationButtonAttributes(
        modifier,
        JDSNotificationButtonKind.fromName(value["kind"] as String?),
        if (value.containsKey("isDisabled")) (value["isDisabled"] as Boolean) else false,
        value["icon"]?.toString(),
        value["label"]?.toString() ?: "",
        "",
        AccessibilityAttributes(value["ariaLabel"]?.toString() ?: ""),
        ClickAction(value))
    JDSNotificationButton(props)
  }
}

public fun drawCorePaginationButton(modifier: Modifier, value: Map<String, Any?>): @Composable () -> Unit {
  return {
    // currentIndex is read before the item check, must be an Int or null, and defaults to 0.
    val currentIndex = (value["currentIndex"] as Int?) ?: 0

    if (value.containsKey("item")) {
      // state and text come from the PaginationItem, and the click handler is given the map, the
      // item and this button's index.
      val item = value["item"] as PaginationItem
      JDSPaginationButton(JDSPaginationButtonAttributes(
          modifier,
          item.state,
          item.text,
          onClick = ParsedIndexClickHandler(value, item, currentIndex)
      ))
    }
  }
}

/**
 * Draws an empty box clipped to an arc outline and filled with a color.
 */
public fun drawCorePromoCardArc(modifier: Modifier, value: Map<String, Any?>): @Composable () -> Unit {
  return {
    val defaultShape: CustomOutline = ArcShapes.defaultShape()
    // Only the exact string "horizontal" picks the horizontal arc; any other value, a non-string
    // or a missing key uses the default shape.
    val shape: CustomOutline = if (value.containsKey("orientation") && value["orientation"] == "horizontal") ArcShapes.horizontalShape() else defaultShape
    // color must be a Compose Color or null; null means transparent.
    Box(modifier.clip(shape).background((value["color"] as Color?) ?: Color.Transparent))
  }
}

/**
 * disabled and size come from the top-level map in both branches; disabled defaults to false.
 */
public fun drawCoreRatingBarItem(modifier: Modifier, value: Map<String, Any?>): @Composable () -> Unit {
  return {
    val disabled = (value["disabled"] as Boolean?) ?: false
    val size = JDSRatingBarItemSize.fromName(value["size"] as String?)

    if (value.containsKey("item")) {
      // With an item, the interactive, half-rated, active and fill values come from the item, and
      // currentIndex must be a non-null Int.
      val item = value["item"] as JDSRatingBar_itemsEntity
      val currentIndex = value["currentIndex"] as Int

      // The click handler receives the disabled flag along with the item, the map and the index.
      JDSRatingBarItem(RatingBarItemAttributes(
          size = size,
          isInteractive = item.isInteractive,
          isHalfRated = item.isHalfRated,
          isDisabled = disabled,
          isActive = item.isActive,
          fillValue = item.rating,
          onClick = ConditionalIndexClickHandler(disabled, item, value, currentIndex)
      ))
    } else {
      // Without an item, the flags come from top-level keys that default to false, no fill value
      // is set, and clicks go to NoOpClickHandler.
      JDSRatingBarItem(RatingBarItemAttributes(
          size = size,
          isInteractive = (value["isInteractive"] as Boolean?) ?: false,
          isHalfRated = (value["isHalfRated"] as Boolean?) ?: false,
          isDisabled = disabled,
          isActive = (value["isActive"] as Boolean?) ?: false,
          onClick = NoOpClickHandler))
    }
  }
}

/**
 * Draws one carousel dot only when "item" holds a CarouselPaginationState; kind and active come
 * from the item and density from the map.
 */
public fun drawCarouselPaginationItem(modifier: Modifier, value: Map<String, Any?>): @Composable () -> Unit {
  return {
    if (value.containsKey("item")) {
      val currentIndex = (value["currentIndex"] as Int?) ?: 0
      val item = value["item"] as CarouselPaginationState
      // The dot's click action gets an immutable form of the map and this dot's index, which
      // defaults to 0.
      JDSCarouselPaginationItem(JDSCarouselPaginationItemAttributes(
          modifier,
          JDSCarouselPaginationItemDensity.fromName(value["density"] as String?),
          item.kind,
          item.active,
          onDotClick = OnDotClickAction(value.toImmutableMap(), currentIndex)
      ))
    }
  }
}

  /**
   * Keeps the typed text in composition state so the box can show it and swap the suffix as the
   * user types.
   */
  fun drawCoreSearchBox(
    modifier: Modifier,
    value: ImmutableMap<String, Any?>
  ): @Composable () -> Unit {
    return {
      // remember has no key, so the text is seeded from "value" on the first composition only;
      // later changes to "value" in the map do not reset it while this lambda stays in the
      // composition.
      val text = remember {
        mutableStateOf(value["value"]?.toString() ?: "")
      }
      val prefix = value["prefix"]?.toString()
      // A missing kind reaches fromName as null.
      val kind = value["kind"]?.toString().let { JDSSearchBoxKind.fromName(it) }
      val label = value["label"]?.toString() ?: ""
      // maxLength defaults to 256 when absent or not an integer string, so "256.0" also falls back
      // to 256.
      val maxLength = value["maxLength"]?.toString()?.toIntOrNull() ?: 256
      // showBack defaults to true when the key is absent; a present key must hold a Boolean.
      val showBack = if (value.containsKey("showBack")) value["showBack"] as Boolean else true
      // Once text has been entered the suffix becomes the clear icon
      val suffix = if (text.value.isNotEmpty())
        // The clear icon is passed as the decimal text of its drawable resource id; with empty
        // text the map's suffix is used, or null when it has none.
        R.drawable.ic_jds_close_remove.toString() else value["suffix"]?.toString()
      val disabled = if (value.containsKey("disabled")) value["disabled"] as Boolean else false
      // imeAction must already be an ImeAction, not a name; absent means ImeAction.Default.
      val imeAction = value["imeAction"] as ImeAction?
      val action = imeAction ?: ImeAction.Default
      // focusRequester must be a FocusRequester or null. The change and suffix click actions below
      // are handed the same text state holder that drives the shown value and the suffix choice.
      val focusRequester = value["focusRequester"] as FocusRequester?
      JDSSearchBox(
        SearchBoxItem(
          modifier,
          kind,
          disabled,
          showBack,
          value = text.value,
          maxLength = maxLength,
          label = label,
          prefix = prefix,
          imeAction = action,
          focusRequester = focusRequester,
          onSearchFocus = com.galsavik.ds.compose.core.engine.sdl.common.OnSearchFocusAction(value),
          onSearchChange =  com.galsavik.ds.compose.core.engine.sdl.common.OnSearchChangeAction(value, text),
          onSearchBack = com.galsavik.ds.compose.core.engine.sdl.common.OnSearchBackAction(value),
          onSuffixClick =  com.galsavik.ds.compose.core.engine.sdl.common.OnSearchSuffixClickAction(value, text),
          suffix = suffix
        )
      )
    }
  }



  /**
   * Draws one accordion entry from an item; showDivider is a non-null Boolean cast, so that key
   * must be present whenever "item" is.
   */
  fun drawCoreAccordionItem(
    modifier: Modifier,
    value: ImmutableMap<String, Any?>
  ): @Composable () -> Unit {
    return {
      if (value.containsKey("item")) {
        val item = value["item"] as JDSAccordionListItemsEntity
        val showDivider = value["showDivider"] as Boolean
        val description = item.subtitle
        val prefix = item.prefix
        val isDisabled = item.disabled
        val title = item.title
        // The icon type is taken as text and reaches fromName as null when absent.
        val iconType = value["iconType"]?.toString()
          .let { JDSAccordionIconType.fromName(it) }
        val isExpandedPanel = item.expandedPanel
        // A non-null children value must be a ComposableSlot, or the cast throws.
        val children: (@Composable () -> Unit)? =
          if (item.children == null) null else (item.children as ComposableSlot).content
        // The click lambda is remembered per item, so a new lambda is picked up only when an item
        // that is not equal to the previous one arrives.
        val onToggleAction = remember(item) { item.onClick }

        JDSAccordion(
          JDSAccordionAttributes(
            subtitle = description,
            prefix = prefix,
            iconType = iconType,
            showDivider = showDivider,
            disabled = isDisabled,
            title = title,
            expandedPanel = isExpandedPanel,
            children = children,
            onClick = onToggleAction
          )
        )
      }
    }
  }

  /**
   * Renders the SearchResultItem stored under "item" as it is; no other key is read.
   */
  fun drawCoreSearchResultItem(modifier: Modifier, value: ImmutableMap<String, Any?>): @Composable () -> Unit {
    return {
      if (value.containsKey("item")) {
        val coreSearchResultItem = value.get("item") as SearchResultItem
        JDSSearchResultItem(coreSearchResultItem)
      }
    }
  }



  /**
   * Builds an action button during composition; enum names go through fromName and the label
   * defaults to an empty string.
   */
  fun drawCoreActionButton(modifier: Modifier, value: ImmutableMap<String, Any?>): @Composable () -> Unit {
    return {
      val icon = value["icon"]?.toString()
      val text = value["label"]?.toString() ?:""

      val actionButtonState=ActionButtonState.fromName(value["state"]as String?)
      val kind= ActionButtonKind.fromName(value["kind"] as String?)
      val appearance= ActionButtonAppearance.fromName(value["appearance"] as String?)
      val size =ActionButtonSize.fromName(value["size"] as String?)
      val iconPosition =ActionButtonIconPosition.fromName(value["iconPosition"] as String?)
      // stretch defaults to false only when the key is absent.
      val stretch = if (value.containsKey("stretch")) value["stretch"] as Boolean else false
      // Without an "onClick" key the button receives a null click handler instead of an action.
      val onItemClick = if (value.containsKey("onClick")) com.galsavik.ds.compose.core.engine.sdl.common.OnClickAction(value) else null
      val ariaLabel = value["ariaLabel"]?.toString() ?:""

      JDSActionButton(
        ActionButtonAttributes(
          modifier,
          icon = icon,
          iconPosition = iconPosition,
          label = text,
          kind = kind,
          appearance = appearance,
          size = size,
          stretch = stretch,
          state = actionButtonState,
          ariaLabel = ariaLabel,
          onClick = onItemClick
        )
      )
    }

  }

  /**
   * Draws one part of a split search result label, with its text and bold flag taken from the
   * item.
   */
  fun drawCoreSearchResultText(modifier: Modifier, value: ImmutableMap<String, Any?>): @Composable () -> Unit {
    return {

      // Without "item" nothing is drawn. With it, the item must be a JDSSearchResultItem_splitLabelEntity.
      if (value.containsKey("item")) {
        val searchSplitLabel= value["item"] as JDSSearchResultItem_splitLabelEntity
        val text = searchSplitLabel.text
        val isBold = searchSplitLabel.bold

        JDSSearchResultText(
          SearchResultTextAttributes(
            modifier = modifier,
            text= text,
            bold=isBold
            )
        )
      }
    }
  }

  /**
   * Builds an avatar; the disabled state comes from "disabled" and defaults to false, and the
   * clickable flag is just whether the map has an "onClick" key.
   */
  fun drawCoreAvatar(modifier:Modifier, value: ImmutableMap<String, Any?>): @Composable () -> Unit {
    return {
      val kind = JDSAvatarKind.fromName(value["kind"] as String?)
      val size= JDSAvatarSize.fromName(value["size"] as String?)
      val hasId = (value["disabled"] as Boolean?)?:false
      // isDisabled always equals hasId, the disabled flag read above.
      val isDisabled =if (hasId)true else false
      // The click action exists only when "onClick" is present, matching the clickable flag passed
      // below.
      val onItemClick = if (value.containsKey("onClick")) com.galsavik.ds.compose.core.engine.sdl.common.OnItemClickAction(value) else null
      // Initials default to an empty string while the image stays null when absent.
      val item= (value["initials"])?.toString()?: ""
      val item1 = value["image"]?.toString()
      // After the modifier the values go by position: size, kind, disabled, clickable, initials,
      // image.
      JDSAvatar(
        JDSAvatarAttributes(
          modifier,
          size,
          kind,
          isDisabled,
          value.containsKey("onClick") == true,
          item,
          item1,
          onClick = onItemClick,


          )
      )

    }
  }
  /**
   * Renders nothing, whatever the attributes hold.
   */
  fun drawCorePlaceholder(modifier: Modifier, value: ImmutableMap<String, Any?>): @Composable () -> Unit {
    return {}
  }


  /**
   * Builds a complete-ring avatar; isSelected holds the "disabled" flag, defaulting to false, and
   * is passed on as disabled.
   */
  fun drawCoreAvatarV2CompleteRing(modifier: Modifier, value: ImmutableMap<String, Any?>): @Composable () -> Unit {
    return {

      val size = JDSAvatarV2CompleteRingSize.fromName(value["size"] as String?)
      val isSelected = (value["disabled"] as Boolean?) ?: false
      val avatarImage = value["avatarImage"]?.toString() ?: ""
      // Image and initials default to empty strings, and the aria label is wrapped in the ring's
      // accessibility object.
      val avatarKind = JDSAvatarV2DefaultKind.fromName(value["avatarKind"] as String?)
      val avatarInitials = value["avatarInitials"]?.toString() ?: ""
      val ariaLabel = value["ariaLabel"]?.toString() ?: ""

      val accessibility = JDSAvatarV2CompleteRingAccessibility(
        ariaLabel = ariaLabel
      )
      JDSAvatarV2CompleteRing(
        item = JDSAvatarV2CompleteRingAttributes(
          modifier,
          size = size,
          avatarImage = avatarImage,
          disabled = isSelected,
          avatarKind = avatarKind,
          avatarInitials = avatarInitials,
          accessibility = accessibility,
        )
      )
    }
  }

/**
 * Builds a progress-ring avatar. progress is read through toString and toIntOrNull with 0 as
 * fallback, so 40 and "40" give 40 while 40.0, a missing key or non-numeric text give 0. disabled
 * defaults to false and the texts to empty strings.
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
    JDSAvatarV2ProgressRing(item = AvatarV2ProgressRingAttributes(modifier = coreAvatarV2ProgressRing, size = coreAvatarV2ProgressRingSize, disabled = coreAvatarV2ProgressRingDisabled, avatarImage = coreAvatarV2ProgressRingAvatarImage, avatarInitials = coreAvatarV2ProgressRingAvatarInitials, avatarKind = coreAvatarV2ProgressRingAvatarKind, progress = coreAvatarV2ProgressRingProgress, accessibility = coreAvatarV2ProgressRingAccessibility))
}

/**
 * Builds the side panel from the map during composition. open and maxWidth are true only when
 * their value prints as "true", so Boolean true and the string "true" both work and a missing key
 * gives false. items must be a non-null ImmutableList, prefix and header must be CoreSlot or null,
 * children default to an empty list, and showClose defaults to true. The swipe, suffix click and
 * close actions each receive an immutable form of the map.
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
    val coreSidePanelChildren: ImmutableList<CoreSlot> = value["children"] as ImmutableList<CoreSlot>? ?: persistentListOf()
    JDSSidePanelInternal(item = JDSSidePanelInternalAttributes(modifier = coreSidePanelModifier, direction = coreSidePanelDirection, showClose = coreSidePanel, disableTransition = coreSidePanelDisableTransition, open = coreSidePanelOpen, maxWidth = coreSidePanelMaxWidth, children = coreSidePanelChildren, header = coreSidePanelHeader, prefix = coreSidePanelPrefix, items = coreSidePanelItems, onSwipeLeft = SwipeLeftAction(value.toImmutableMap()), onSidePanelSuffixClick = SidePanelSuffixAction(value.toImmutableMap()), onClose = CloseAction(value.toImmutableMap())))
}

/**
 * Builds a segmented-ring avatar; count goes through toString and toIntOrNull with 0 as fallback,
 * so 3 or "3" give 3 while 3.0 or a missing key give 0.
 */
fun drawCoreAvatarV2SegmentedRing(modifier: Modifier, value: Map<String, Any?>): @Composable () -> Unit = {
    val coreAvatarV2SegmentedRingSize: JDSAvatarV2SegmentedRingSize = JDSAvatarV2SegmentedRingSize.fromName(value["size"] as String?)
    val coreAvatarV2SegmentedRingDisabled: Boolean = value["disabled"] as Boolean? ?: false
    val coreAvatarV2SegmentedRingAvatarImage: String = value["avatarImage"]?.toString() ?: ""
    val coreAvatarV2SegmentedRingAvatarKind: JDSAvatarV2DefaultKind = JDSAvatarV2DefaultKind.fromName(value["avatarKind"] as String?)
    val coreAvatarV2SegmentedRingAvatarInitials: String = value["avatarInitials"]?.toString() ?: ""
    val coreAvatarV2SegmentedRingCount: Int = value["count"].toString().toIntOrNull() ?: 0
    val coreAvatarV2SegmentedRingAccessibility: JDSAvatarV2SegmentedRingAccessibility = JDSAvatarV2SegmentedRingAccessibility(ariaLabel = value["ariaLabel"]?.toString() ?: "")
    val coreAvatarV2SegmentedRing: Modifier = modifier
    JDSAvatarV2SegmentedRing(item = JDSAvatarV2SegmentedRingAttributes(modifier = coreAvatarV2SegmentedRing, size = coreAvatarV2SegmentedRingSize, disabled = coreAvatarV2SegmentedRingDisabled, count = coreAvatarV2SegmentedRingCount, avatarImage = coreAvatarV2SegmentedRingAvatarImage, avatarInitials = coreAvatarV2SegmentedRingAvatarInitials, avatarKind = coreAvatarV2SegmentedRingAvatarKind, accessibility = coreAvatarV2SegmentedRingAccessibility))
}

/**
 * Needs both an "item" key and a non-null SidePanelItem under it; if either is missing nothing is
 * drawn.
 */
fun drawCoreSidePanelItem(modifier: Modifier, value: Map<String, Any?>): @Composable () -> Unit = {
    if (value.containsKey("item")) {
        val coreSidePanelItem: Modifier = modifier
        val coreSidePanelItemItem: SidePanelItem? = value["item"] as SidePanelItem?
        if (coreSidePanelItemItem != null) {
            // type, suffix visibility, title and prefix all come from the item; only the modifier
            // comes from the caller.
            JDSSidePanelItem(item = JDSSidePanelItemAttributes(modifier = coreSidePanelItem, type = coreSidePanelItemItem.type, showSuffix = coreSidePanelItemItem.showSuffix, title = coreSidePanelItemItem.title, prefix = coreSidePanelItemItem.prefix))
        }
    }
}

/**
 * Builds a status avatar. disabled and badgeBorder use non-null Boolean casts, so both keys must
 * be present with Boolean values; the texts default to empty strings and enum names go through
 * fromName.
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
    JDSAvatarV2Status(item = AvatarV2StatusItem(modifier = coreAvatarV2Status, size = coreAvatarV2StatusSize, kind = coreAvatarV2StatusKind, disabled = coreAvatarV2StatusDisabled, label = coreAvatarV2StatusLabel, badgeBorder = coreAvatarV2StatusBadgeBorder, badgeStatus = coreAvatarV2StatusBadgeStatus, avatarImage = coreAvatarV2StatusAvatarImage, avatarInitials = coreAvatarV2StatusAvatarInitials, avatarKind = coreAvatarV2StatusAvatarKind, accessibility = coreAvatarV2StatusAccessibility))
}

/**
 * Draws a skeleton with a Custom shape and Integer.MAX_VALUE passed as width; only animate comes
 * from the map, and it must be a non-null Boolean.
 */
fun drawCoreSkeleton(modifier: Modifier, value: Map<String, Any?>): @Composable () -> Unit = {
    val skeletonModifier: Modifier = modifier
    val skeletonShape: JDSSkeletonShape = JDSSkeletonShape.Custom
    val skeletonCount: Int = Integer.MAX_VALUE
    val skeletonAnimate: Boolean = value["animate"] as Boolean
    JDSSkeleton(item = LegacySkeletonAttributes(modifier = skeletonModifier, shape = skeletonShape, width = skeletonCount, animate = skeletonAnimate))
}

/**
 * Delegates the whole mapping to parseBadgeAttributes, giving it an immutable form of the map.
 */
fun drawCoreBadge(modifier: Modifier, value: Map<String, Any?>): @Composable () -> Unit = {
    JDSBadge(item = parseBadgeAttributes(modifier, value.toImmutableMap()))
}

/**
 * itemsType and activeState come from top-level names in every branch; only state, index and icon
 * depend on where the step data lives.
 */
fun drawCoreStepperDot(modifier: Modifier, value: Map<String, Any?>): @Composable () -> Unit = {
    if (value.containsKey("item")) {
        // The item is either a vertical or a horizontal stepper step
        val coreStepperDotItem: Any? = value["item"]
        // Anything that is not a JDSVerticalStepItemAttributes goes to the horizontal branch, where the
        // cast throws unless the item is a JDSHorizontalStepperStepItemsEntity. That includes an "item" key
        // that is present but mapped to null.
        if (coreStepperDotItem is JDSVerticalStepItemAttributes) {
            // A vertical step supplies state, index and icon from its
            // JDSVerticalStepItemAttributes.
            JDSStepperDot(attributes = StepperDotAttributes(modifier = modifier, itemsType = JDSStepperDotItemsType.fromName(name = value["itemsType"] as String?), activeState = JDSStepperDotActiveState.fromName(name = value["activeState"] as String?), state = (value["item"] as JDSVerticalStepItemAttributes).state, index = (value["item"] as JDSVerticalStepItemAttributes).index, icon = (value["item"] as JDSVerticalStepItemAttributes).icon))
        }
        else {
            JDSStepperDot(attributes = StepperDotAttributes(modifier = modifier, itemsType = JDSStepperDotItemsType.fromName(name = value["itemsType"] as String?), activeState = JDSStepperDotActiveState.fromName(name = value["activeState"] as String?), state = (value["item"] as JDSHorizontalStepperStepItemsEntity).state, index = (value["item"] as JDSHorizontalStepperStepItemsEntity).index, icon = (value["item"] as JDSHorizontalStepperStepItemsEntity).icon))
        }
    }
    else {
        // Without an item, state is parsed from the top-level name, index defaults to an empty
        // string and icon stays null when absent.
        JDSStepperDot(attributes = StepperDotAttributes(modifier = modifier, itemsType = JDSStepperDotItemsType.fromName(name = value["itemsType"] as String?), activeState = JDSStepperDotActiveState.fromName(name = value["activeState"] as String?), state = JDSStepperDotState.fromName(name = value["state"] as String?), index = value["index"]?.toString() ?: "", icon = value["icon"]?.toString()))
    }
}

/**
 * Drawers that turn SDL attribute values into JDS components. Each one takes
 * `(modifier, value)` and returns the composable content to render.
 */

fun drawCoreBadgeV2(modifier: Modifier, value: ImmutableMap<String, Any?>): @Composable () -> Unit = {
    val badgeKind = JDSBadgeV2Kind.fromName(value["kind"] as String?)
    val statusKind = JDSBadgeV2StatusKind.fromName(value["statusKind"] as String?)

    JDSBadgeV2(
        item = JDSBadgeV2Attributes(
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
            color = JDSBadgeV2InformationColor.fromName(value["color"] as String?),
            appearance = JDSBadgeV2InformationAppearance.fromName(value["appearance"] as String?),
            status = JDSBadgeV2StatusStatus.fromName(value["status"] as String?),
            statusKind = statusKind,
        )
    )
}

/**
 * Builds a brand badge; emphasis is read from "emphasis", and label, image and aria label default
 * to empty strings.
 */
fun drawCoreBadgeV2Brand(modifier: Modifier, value: ImmutableMap<String, Any?>): @Composable () -> Unit = {
    JDSBadgeV2Brand(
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
 * Builds an information badge; border defaults to false, the texts to empty strings, and
 * background must be a Compose Color or null.
 */
fun drawCoreBadgeV2Information(modifier: Modifier, value: ImmutableMap<String, Any?>): @Composable () -> Unit = {
    BadgeV2Information(
        JDSBadgeV2InformationAttributes(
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
 * Builds a notification badge; border is true only when its value prints as "true", so Boolean
 * true and the string "true" both count and a missing key gives false.
 */
fun drawCoreBadgeV2Notification(modifier: Modifier, value: ImmutableMap<String, Any?>): @Composable () -> Unit = {
    BadgeV2Notification(
        JDSBadgeV2NotificationAttributes(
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
 * Draws a vertical step only when "item" is present, and the item must then be a
 * JDSVerticalStepItemAttributes.
 */
fun drawCoreStepperVerticalItem(modifier: Modifier, value: ImmutableMap<String, Any?>): @Composable () -> Unit = {
    if (value.containsKey("item")) {
        val item = value["item"] as JDSVerticalStepItemAttributes
        // A new attributes object is built from the item's direction, content, index, icon, label
        // and state, while itemsType, activeState and modifier are replaced by values from this
        // map and the caller.
        JDSVerticalStepItem(
            JDSVerticalStepItemAttributes(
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
 * Draws a horizontal step only when "item" is present, and the item must then be a
 * JDSHorizontalStepperStepItemsEntity.
 */
fun drawCoreStepperHorizontalItem(modifier: Modifier, value: ImmutableMap<String, Any?>): @Composable () -> Unit = {
    if (value.containsKey("item")) {
        val item = value["item"] as JDSHorizontalStepperStepItemsEntity
        // Unlike the vertical step, activeState comes from the item; only itemsType is read from
        // the map.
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
 * Each tab decides on its own whether it is active by comparing its index with the clamped active
 * tab. Example: activeTab 2, lastIndex 3 and currentIndex 2 give Active, while activeTab 5 with
 * lastIndex 3 falls back to 0, so only the tab at index 0 is active. A missing lastIndex counts as
 * 0, so any activeTab above 0 then selects the first tab.
 */
fun drawCoreTabItem(modifier: Modifier, value: ImmutableMap<String, Any?>): @Composable () -> Unit = {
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
        JDSTabItemState.Active
    } else {
        JDSTabItemState.Inactive
    }
    if (value.containsKey("item")) {
        // The state is worked out before the item check, but the tab is drawn only when "item"
        // holds a TabBarItem.
        val item = value["item"] as TabBarItem
        // onClick reports this tab's index to the map's onClick function when one is present. The
        // as? check on a function type only verifies that the value is a one-argument function, so
        // a function taking another argument type passes the check and fails when called. Only the
        // active tab reports its layout coordinates through onActiveTabPositioned.
        JDSTabItem(
            JDSTabItemAttributes(
                kind = JDSTabItemKind.fromName(value["kind"] as String?),
                appearance = JDSTabItemAppearance.fromName(value["appearance"] as String?),
                icon = item.icon,
                label = item.label,
                state = state,
                disabled = item.disabled,
                onClick = {
                    (value["onClick"] as? (Int) -> Unit)?.invoke(index)
                },
                modifier = modifier.onGloballyPositioned { coordinates ->
                    if (state == JDSTabItemState.Active) {
                        (value["onActiveTabPositioned"] as? (Any) -> Unit)?.invoke(coordinates)
                    }
                },
            )
        )
    }
}

// This part of the file gathers the drawers that build the table body, badge, table cell,
// table row, bottom navigation item and button content, each returned as a composable.
@Suppress("UNCHECKED_CAST")
fun drawCoreTableBody(
    modifier: Modifier,
    attributes: ImmutableMap<String, Any?>,
): @Composable (() -> Unit) {
    // The table body is built during composition from a list of rows, each row a list of cell
    // strings.
    return {
            
            // rows must be present as an ImmutableList, or the cast throws; an empty list gives a
            // body with no rows.
            val rowList = attributes["rows"] as ImmutableList<ImmutableList<String>>
            // background defaults to false only when the key is absent, and the one value applies
            // to every row.
            val background = if (attributes.containsKey("background")){
                attributes["background"] as Boolean
            }else{
                false
            }

            // Each inner list becomes one row entity sharing the same background flag. Example:
            // rows [["a","b"],["c","d"]] with background true give two entities, both with
            // background true.
            val tableRowData = rowList.map { 
                TableBodyRowsEntity(
                    cells = it,
                    background = background
                )
            }.toImmutableList()

            // zebra and columnDivider default to false when their keys are absent. fullWidth is
            // true only when its value prints as "true", so a missing key gives false.
            JDSTableBody(
                JDSTableBodyAttributes(
                    modifier = modifier,
                    rows = tableRowData,
                    zebra = if (attributes.containsKey("zebra")){
                        attributes["zebra"] as Boolean
                    }else{
                        false
                    }  ,
                    fullWidth = attributes["fullWidth"].toString() == "true",
                    density = JDSTableCellDensity.fromName(attributes["density"] as String?), 
                    columnDivider = if (attributes.containsKey("columnDivider")){
                        attributes["columnDivider"] as Boolean
                    }else{
                        false
                    },
                )
            )
        }

}

/**
 * Builds a status badge; border must be a Boolean or null and defaults to false, and label and
 * aria label default to empty strings.
 */
fun drawCoreBadgeV2Status(
    modifier: Modifier,
    attributes: ImmutableMap<String, Any?>,
): @Composable (() -> Unit) {
    return {
        JDSBadgeV2Status(
            JDSBadgeV2StatusAttributes(
                modifier = modifier,
                size = JDSBadgeV2StatusSize.fromName(attributes["size"] as String?),
                kind = JDSBadgeV2StatusKind.fromName(attributes["kind"] as String?),
                status = JDSBadgeV2StatusStatus.fromName(attributes["status"] as String?),
                label = (attributes["label"]?.toString()?:""),
                border = (attributes["border"] as Boolean?)?:false,
                accessibility = BadgeStatusAccessibility(attributes["ariaLabel"]?.toString()?:"")
            )
        )
    }
}


    /**
     * Draws one table cell whose data comes either from an item or from top-level keys.
     */
    fun drawCoreTableCell(
        modifier: Modifier,
        attributes: ImmutableMap<String, Any?>,
    ): @Composable (() -> Unit) {
        return {
            if (attributes.containsKey("item")) {
                // With an item, type, background and label come from the TableRowCellsEntity,
                // while density and columnDivider come from the map.
                val item = (attributes["item"] as TableRowCellsEntity)

                JDSTableCell(
                    JDSTableCellAttributes(
                        modifier = Modifier.fillMaxWidth(),
                        type =  item.type,
                        density = JDSTableCellDensity.fromName(attributes["density"] as String?),
                        columnDivider = (attributes["columnDivider"] as Boolean?) ?: false,
                        background = item.background,
                        label = item.text
                    ),
                )
            } else {
                // Without an item, type is parsed from a top-level name, background defaults to
                // false only when its key is absent, and the label defaults to an empty string.
                JDSTableCell(
                    JDSTableCellAttributes(
                        modifier = Modifier.fillMaxWidth(),
                        type = JDSTableCellType.fromName(attributes["type"] as String?),
                        density = JDSTableCellDensity.fromName(attributes["density"] as String?),
                        columnDivider = (attributes["columnDivider"] as Boolean?) ?: false,
                        background = if (attributes.containsKey("background")){
                            attributes["background"] as Boolean
                        }else{
                            false
                        },
                        label = (attributes["label"]?.toString()?:"")
                    ),
                )
            }

    }
}


    /**
     * Draws one bottom navigation entry and marks it active when its index equals the clamped
     * selection.
     */
    fun drawCoreBottomNavItem(
        modifier: Modifier,
        attributes: ImmutableMap<String, Any?>,
    ): @Composable (() -> Unit) {
        return {
        // selectedIndex is a var so it can be reset to 0 below.
        var selectedIndex = (attributes["selectedIndex"] as Int?) ?: 0
        val currentIndex = (attributes["currentIndex"] as Int?) ?: 0
        // Example: selectedIndex 4 with lastIndex 3 resets to 0, so the first entry becomes
        // active. With no lastIndex the bound is 0, so any selectedIndex above 0 resets to 0.
        val totalIndex = attributes["lastIndex"] as Int?

        // An out-of-range selection falls back to the first item
        if (selectedIndex > (totalIndex ?: 0)) {
            selectedIndex = 0
        }

        if (attributes.containsKey("item")) {
            // item must be a JDSBottomNavigationItemsEntity, and showLabel must be a non-null
            // Boolean whenever item is present; multiLine defaults to false.
            val item = (attributes["item"] as JDSBottomNavigationItemsEntity)
            // Clicks go to ClickIndexAction with this entry's index.
            JDSBottomNavigationItem(
                JdsBottomNavigationItemAttributes(
                    modifier = modifier,
                    isMultiLine = (attributes["multiLine"] as Boolean?) ?: false,
                    isActive = (selectedIndex == currentIndex),
                    isDisabled = item.disabled,
                    isShowLabel = attributes["showLabel"] as Boolean,
                    label = item.label,
                    icon = item.icon,
                    onClick = ClickIndexAction(attributes, index = currentIndex),
                ),
            )
        }

    }
}


    /**
     * The unchecked cast on the cell list is suppressed for the whole function.
     */
    @Suppress("UNCHECKED_CAST")
    fun drawCoreTableRow(
        modifier: Modifier,
        attributes: ImmutableMap<String, Any?>,
    ): @Composable (() -> Unit) {
        return {
            if (attributes.containsKey("item")) {
                // The row's cells are the "item" list itself; the cast checks only that it is an
                // ImmutableList, so an element of another type is not caught here.
                val content = (attributes["item"] as ImmutableList<TableRowCellsEntity>)
                // columnDivider defaults to false only when its key is absent, and density is
                // parsed from its name.
                JdsTableRow(
                    JDSTableRowAttributes(
                        modifier = modifier,
                        cells = content,
                        density = JDSTableCellDensity.fromName(attributes["density"] as String?),
                        columnDivider = if (attributes.containsKey("columnDivider")){
                            attributes["columnDivider"] as Boolean
                        }else{
                            false
                        },
                    )
                )
            }


    }
}




    /**
     * Chooses between two button components: an icon-only header action button when "item" holds a
     * HeaderAction, and the regular button built from top-level keys when there is no "item".
     */
    fun drawCoreButton(
        modifier: Modifier,
        attributes: ImmutableMap<String, Any?>,
    ): @Composable (() -> Unit) {
        return {

        if (attributes.containsKey("item")) {
            // An "item" that is not a HeaderAction draws nothing, since this check has no other
            // branch.
            if(attributes["item"] is HeaderAction){
                val content = attributes["item"] as HeaderAction
                val iconName = content.iconName
                // The header action's icon name is shown on the left with an empty label, while
                // size, kind, state and aria label come from the map.
                JDSButton(
                    JDSButtonAttributes(
                        modifier = modifier,
                        size = JDSButtonSize.fromName(attributes["size"] as String?),
                        kind = JDSButtonKind.fromName(attributes["kind"] as String?),
                        state = JDSButtonState.fromName(attributes["state"] as String?),
                        iconLeft = iconName,
                        label = "",
                        accessibility = JDSButtonAccessibility(
                            attributes["ariaLabel"]?.toString()?:""
                        ),
                        onClick = remember(content) {
                            // One adapter is kept per HeaderAction value, so recomposition with an
                            // equal action reuses the same click handler.
                            ButtonActionAdapter(content)
                        }
                    )
                )
            }
        } else {
            // Without an item, loading, disabled and fullWidth default to false only when their
            // keys are absent; icon and iconLeft stay null when missing and the label defaults to
            // an empty string.
            JDSButtonFromItem(
                ButtonAttributes(
                    modifier = modifier,
                    kind = ButtonType.fromName(attributes["kind"] as String?),
                    icon = attributes["icon"]?.toString(),
                    iconLeft =  attributes["iconLeft"]?.toString(),
                    label = (attributes["label"]?.toString()?:""),
                    size = ButtonSize.fromName(attributes["size"] as String?),
                    state = ButtonState.fromName(attributes["state"] as String?),
                    loading = if (attributes.containsKey("loading")){
                        attributes["loading"] as Boolean
                    }else{
                        false
                    },
                    disabled = if (attributes.containsKey("disabled")){
                        attributes["disabled"] as Boolean
                    }else{
                        false
                    },
                    fullWidth = if (attributes.containsKey("fullWidth")){
                        attributes["fullWidth"] as Boolean
                    }else{
                        false
                    },
                    ariaLabel =  attributes["ariaLabel"]?.toString()?:"",
                    onClick = OnButtonClickAction(attributes),
                )
            )
        }

    }
    }

// Builds the composable content for tags, carousel pagination, text, carousel slides,
// tips, content blocks and tooltips.
internal fun drawCoreTag(
    modifier: Modifier,
    value: Map<String, Any?>
): @Composable () -> Unit {
  // Draws a tag only when "item" is present; the item is the tag text and must be a String or
  // null, with null shown as empty.
  return {
    if (value.containsKey("item")) {
      // active defaults to false and the kind name is parsed from "kind".
      JDSTag(
          TagAttributes(
              modifier,
              value["item"] as String? ?: "",
              TagKind.fromName(value["kind"] as String?),
              active = value["active"] as Boolean? ?: false,
              onClick = {}))
    }
  }
}

/**
 * Builds the carousel dots during composition and keeps this pagination's selection history across
 * recompositions.
 */
internal fun drawCoreCarouselPagination(
    modifier: Modifier,
    value: Map<String, Any?>
): @Composable () -> Unit {
  return {
    // selectedIndex must be an Int or null and defaults to 0.
    val activeIndex = value["selectedIndex"] as Int? ?: 0
    // count must be an Int or null and defaults to 0. Example: count 3 with selectedIndex 1 gives
    // three dots with index 1 active; count 10 gives seven dots whose active one is the stored
    // activeDotIndex; count 0 gives no dots.
    val totalCount = value["count"] as Int? ?: 0
    // Each pagination remembers its own selections, so two on screen do not share them. Keep the
    // previous selection before storing the new one, then move the active dot.
    val selection = remember { CarouselSelection() }
    selection.previousSelectedIndex = selection.currentSelectedIndex
    selection.currentSelectedIndex = activeIndex
    // The result of getActiveDotIndex is stored back on the selection, so the next composition
    // starts from this active dot.
    selection.activeDotIndex =
        getActiveDotIndex(
            min(7, totalCount), totalCount, selection.activeDotIndex, activeIndex, selection.previousSelectedIndex)
    // At most 7 dots are shown; with more items the active dot is tracked separately.
    val carouselState =
        0.until(min(7, totalCount))
            .map { index ->
              val isActive = if (totalCount > 7) index == selection.activeDotIndex else index == activeIndex
              // The active dot gets the Normal kind; any other dot's kind is computed by
              // getPaginationItemKind.
              val itemKind =
                  if (isActive) {
                    JDSCarouselPaginationItemKind.Normal
                  } else {
                    getPaginationItemKind(
                        min(7, totalCount),
                        index,
                        selection.activeDotIndex,
                        totalCount)
                  }
              CarouselPaginationState(isActive, itemKind)
            }
            .toImmutableList()
    val density = JDSCarouselPaginationItemDensity.fromName(value["density"] as String?)
    JDSCarouselPagination(
        JDSCarouselPaginationAttributes(
            modifier,
            density,
            carouselState,
            onDotClick = { _ -> }))
  }
}

/**
 * Draws text; the uiEvents link state affects only the color, which may switch to its
 * behavior.active value.
 */
internal fun drawCoreText(
    modifier: Modifier,
    value: Map<String, Any?>,
    uiEvents: LinkState
): @Composable () -> Unit {
  return {
    if (value.containsKey("item")) {
      // The text is the "item" string; a null item shows as empty, and a non-string throws.
      val text = value["item"] as String? ?: ""
      // maxLines is parsed as a double then truncated: 2, "2" and 2.0 all give 2, and a missing or
      // non-numeric value means no line limit.
      val maxLines = value["maxLines"]?.toString()?.toDoubleOrNull()?.toInt() ?: Int.MAX_VALUE
      // Color goes through resolveUiValue, so while the state is Active a non-null behavior.active
      // color replaces the top-level one.
      JDSText(
          JDSTextAttributes(
              modifier,
              JDSTextAppearance.fromName(value["appearance"] as String?),
              JDSTextColor.fromName(resolveUiValue(uiEvents, "color", value.toImmutableMap()) as String?),
              JDSTextTextAlign.fromName(value["textAlign"]?.toString()),
              JDSTextTextDecoration.fromName(value["textDecoration"]?.toString()),
              text,
              maxLines))
    } else {
      // Without an item, the attributes come from buildCoreText given the same map and state.
      JDSText(buildCoreText(modifier, value.toImmutableMap(), uiEvents))
    }
  }
}

/**
 * Draws one carousel slide and marks it active when its currentIndex equals selectedIndex, both
 * defaulting to 0.
 */
internal fun drawCoreCarouselSlide(
    modifier: Modifier,
    value: Map<String, Any?>
): @Composable () -> Unit {
  return {
    if (value.containsKey("item")) {
      // When "item" is present it must hold a JDSCarouselItem, or the unchecked cast throws.
      val item = value["item"] as JDSCarouselItem
      val selectedIndex = value["selectedIndex"] as Int? ?: 0
      val currentIndex = value["currentIndex"] as Int? ?: 0
      // The slide content comes from the item's slide field.
      val carouselSlideAttributes = item.slide
      val isActive = selectedIndex == currentIndex
      // The click and swipe handlers look up their functions from the map on each event and do
      // nothing when a key is missing or does not hold a no-argument function.
      JDSCarouselSlide(
          JDSCarouselSlideAttributes(
              modifier,
              true,
              active = isActive,
              children = carouselSlideAttributes,
              onClick = { (value["onClick"] as? () -> Unit)?.invoke() },
              onSwipeLeft = { (value["onSwipeLeft"] as? () -> Unit)?.invoke() },
              onSwipeRight = { (value["onSwipeRight"] as? () -> Unit)?.invoke() }))
    }
  }
}

/**
 * Takes no modifier; the position name is parsed here and the whole map is handed to CoreTip.
 */
internal fun drawCoreTip(value: Map<String, Any?>): @Composable () -> Unit {
  return {
    CoreTip(
        TooltipPositionEnum.fromName(value["position"] as String?),
        value)
  }
}

/**
 * Builds a content block during composition, resolving the caption and children slots and reading
 * texts, flags and click handlers from the map.
 */
internal fun drawCoreContentBlock(
    modifier: Modifier,
    value: Map<String, Any?>
): @Composable () -> Unit {
  return {
    // A CoreSlot caption is used as is; any other value must be a composable lambda or null and is
    // wrapped in ComposableSlot, so a missing caption becomes ComposableSlot(null).
    val caption =
        if (value["caption"] is CoreSlot) {
          value["caption"] as CoreSlot
        } else {
          ComposableSlot(value["caption"] as (@Composable () -> Unit)?)
        }
    val children: (@Composable () -> Unit)? =
        if (value.containsKey("children") && value["children"] != null) {
          // Children may be a slot, stepper attributes drawn through DrawSlotChildren, or a bare
          // composable lambda. Any other type fails the cast.
          when (value["children"]) {
            is ComposableSlot -> (value["children"] as ComposableSlot).content
            is CoreSlot -> ({ DrawSlotChildren(Modifier, value["children"] as CoreSlot, persistentMapOf()) })
            else -> value["children"] as (@Composable () -> Unit)?
          }
        } else {
          null
        }
    // Title, description and both CTA texts default to empty strings when absent.
    val title = value["title"]?.toString() ?: ""
    val description = value["description"]?.toString() ?: ""
    val primaryCTA = value["primaryCTA"]?.toString() ?: ""
    val secondaryCTA = value["secondaryCTA"]?.toString() ?: ""
    // invertCTA, shouldOverrideColor and singleButton default to false only when their keys are
    // absent; a present key must hold a Boolean.
    val invertCTA = if (value.containsKey("invertCTA")) value["invertCTA"] as Boolean else false
    val size = JDSContentBlockSize.fromName(value["size"] as String?)
    val ctaWrap = JDSContentBlockCtaWrap.fromName(value["ctaWrap"] as String?)
    val shouldOverrideColor = if (value.containsKey("shouldOverrideColor")) value["shouldOverrideColor"] as Boolean else false
    val singleButton = if (value.containsKey("singleButton")) value["singleButton"] as Boolean else false
    val primaryCtaAriaLabel = value["primaryCtaAriaLabel"]?.toString() ?: ""
    val secondaryCtaAriaLabel = value["secondaryCtaAriaLabel"]?.toString() ?: ""

    // Primary and secondary clicks call the map's functions when present and do nothing otherwise.
    JDSContentBlock(
        JDSContentBlockAttributes(
            modifier,
            ctaWrap = ctaWrap,
            size = size,
            shouldOverrideColor = shouldOverrideColor,
            singleButton = singleButton,
            invertCTA = invertCTA,
            caption = caption,
            children = children,
            primaryCTA = primaryCTA,
            title = title,
            secondaryCTA = secondaryCTA,
            description = description,
            accessibility =
                ContentBlockAccessibility(primaryCtaAriaLabel = primaryCtaAriaLabel, secondaryCtaAriaLabel = secondaryCtaAriaLabel),
            onPrimaryClick = { (value["onPrimaryClick"] as? () -> Unit)?.invoke() },
            onSecondaryClick = { (value["onSecondaryClick"] as? () -> Unit)?.invoke() }))
  }
}

internal fun drawCoreTooltipInternal(
    modifier: Modifier,
    value: Map<String, Any?>
): @Composable () -> Unit {
  // Builds the internal tooltip from the map during composition.
  return {
    // onTextLayout must be a one-argument function or null; any other value throws at this cast.
    val onTextLayout = value["onTextLayout"] as ((Any?) -> Unit)?
    val maxWidth = value["width"].toString().toIntOrNull()
    // A missing label shows as the text "null", since toString is called on the null value.
    val label = value["label"].toString()
    val position = JDSTooltipInternalPosition.fromName(value["position"] as String?)
    // triggerRef is passed on without any type check.
    val triggerRef = value["triggerRef"]
    // width and triggerSpacing use toIntOrNull on the printed value, so 12 or "12" give 12 while a
    // missing key or 12.0 give null.
    val triggerSpacing = value["triggerSpacing"].toString().toIntOrNull()
    JDSTooltipInternal(
        JDSTooltipInternalAttributes(
            position = position,
            triggerRef = triggerRef,
            width = maxWidth,
            triggerSpacing = triggerSpacing,
            label = label,
            onTextLayout = onTextLayout))
  }
}
