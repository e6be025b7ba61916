@file:JvmName("CoreUiUnitsKt")

package com.galsavik.ds.compose.core.engine.sdl.common

import unnamed.LinkState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galsavik.ds.compose.jdsBadge.JDSBadgeKind
import com.galsavik.ds.compose.jdsBadge.JDSBadgeSize
import com.galsavik.ds.compose.jdsDatepickerCalendarRow.JDSDatepickerCalendarRow
import com.galsavik.ds.compose.jdsDatepickerCalendarRow.JDSDatepickerCalendarRowRowEntity
import com.galsavik.ds.compose.jdsDatepickerHeader.JDSDatepickerHeader
import com.galsavik.ds.compose.jdsDatepickerHeader.JDSDatepickerHeaderState
import com.galsavik.ds.compose.jdsDatepickerMobile.JDSDatepickerMobileLoadedYearsEntity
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
import unnamed.JDSDatepickerCalendarHeaderAttributes
import unnamed.JDSDatepickerCalendarRowAttributes
import unnamed.JDSDatepickerMobileInternalAttributes
import unnamed.JDSDatepickerMonthViewAttributes
import unnamed.JDSBadgeAccessibility
import unnamed.JDSBadgeAttributes
import unnamed.JdsDatepickerHeaderAttributes
import unnamed.ProgressBar
import unnamed.ProgressBarAttributes

// Resolves a value by key, preferring the entry under behavior.active while the UI is active.
fun resolveUiValue(uiEvents: LinkState, key: String, value: ImmutableMap<String, Any>): Any? {
    if (uiEvents == LinkState.Active) {
        // A "behavior" or "active" entry that is present but not an ImmutableMap throws
        // ClassCastException here rather than falling back.
        val activeValue = (value["behavior"] as ImmutableMap<*, *>?)?.get("active") as ImmutableMap<*, *>?
        if (activeValue?.get(key) != null) {
            // Reached only when activeValue holds a non-null entry for key, so the repeated
            // non-null casts cannot fail.
            return ((value["behavior"] as ImmutableMap<*, *>)["active"] as ImmutableMap<*, *>)[key]
        }
    }
    // Also the fallback while active when behavior.active lacks the key or maps it to null.
    return value[key]
}

/**
 * An absent "size" or "kind" passes null to fromName. A non-String entry throws
 * ClassCastException. An absent "label" or "ariaLabel" becomes empty text.
 */
fun parseBadgeAttributes(modifier: Modifier, value: ImmutableMap<String, Any>): JDSBadgeAttributes {
    val icon = value["icon"]?.toString()
    val size = JDSBadgeSize.fromName(value["size"] as String?)
    val kind = JDSBadgeKind.fromName(value["kind"] as String?)
    val label = value["label"]?.toString() ?: ""
    val ariaLabel = value["ariaLabel"]?.toString() ?: ""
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
 * The Boolean and Date entries are hard casts and must be present. The numeric entries go through
 * toString, so a missing entry becomes "null" and parses to null.
 */
internal fun drawCoreDatePickerMobileInternal(
    modifier: Modifier,
    value: ImmutableMap<String, Any>,
): @Composable () -> Unit = {
    JDSDatepickerMobileInternal(
        mobileAttributes = JDSDatepickerMobileInternalAttributes(
            modifier = modifier,
            state = JDSDatepickerMobileInternalState.fromName(value["state"] as String?),
            open = value["open"] as Boolean,
            day = value["date"].toString().toIntOrNull(),
            month = value["month"].toString().toIntOrNull(),
            year = value["year"].toString().toIntOrNull(),
            value = value["value"] as Date,
            calendarData = value["calendarData"],
            current = value["current"].toString().toIntOrNull(),
            yearData = value["yearData"] as DatePickerYearConfig?,
            loadedYears = value["loadedYears"] as ImmutableList<JDSDatepickerMobileLoadedYearsEntity>,
            confirmDate = value["confirmDate"].toString(),
            monthName = value["monthName"].toString(),
            showArrows = value["showArrows"] as Boolean,
            yearSelectable = value["yearSelectable"] as Boolean,
            monthSelectable = value["monthSelectable"] as Boolean,
            max = value["max"] as Date?,
            min = value["min"] as Date?,
            onClose = OnCloseAction(value),
            onConfirm = OnConfirmAction(value),
        ),
    )
}

/**
 * Casts run inside the lambda, so a bad entry fails only when the content is composed.
 */
internal fun drawCoreDatePickerMonthView(
    modifier: Modifier,
    value: ImmutableMap<String, Any>,
): @Composable () -> Unit = {
    if (value.containsKey("months")) {
        // Without a "months" entry the lambda draws nothing.
        JDSDatepickerMonthView(
            monthViewAttributes = JDSDatepickerMonthViewAttributes(
                modifier = modifier,
                months = value["months"] as ImmutableList<JDSDatepickerMonthViewMonthsEntity>,
                onSelect = OnSelectAction(value),
            ),
        )
    }
}

/**
 * "month" and "year" must be present as Strings, even though numeric, or the cast throws at
 * composition.
 */
internal fun drawCoreDatePickerHeader(
    modifier: Modifier,
    value: ImmutableMap<String, Any>,
): @Composable () -> Unit = {
    JDSDatepickerHeader(
        headerAttributes = JdsDatepickerHeaderAttributes(
            modifier = modifier,
            month = value["month"] as String,
            year = value["year"] as String,
            state = JDSDatepickerHeaderState.fromName(value["state"]?.toString()),
            showArrows = if (value.containsKey("showArrows")) {
                // When the key is present its value must be a Boolean; only an absent key falls
                // back to true.
                value["showArrows"] as Boolean
            } else {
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

fun drawCoreDatePickerCalendarHeader(
    modifier: Modifier,
    value: ImmutableMap<String, Any>,
): @Composable () -> Unit {
    // The "days" cast runs when the lambda is built, not when it is composed, so a missing or
    // non-list entry fails at this call.
    val days = value["days"] as ImmutableList<String>
    return {
        DatepickerCalendarHeader(
            calendarHeaderAttributes = JDSDatepickerCalendarHeaderAttributes(
                modifier = modifier,
                days = days,
            ),
        )
    }
}


fun drawCoreDatePickerCalendarRow(
    modifier: Modifier,
    value: ImmutableMap<String, Any>,
): @Composable () -> Unit = {
    if (value.containsKey("item")) {
        // Without an "item" entry the lambda draws nothing.
        JDSDatepickerCalendarRow(
            calendarRowAttributes = JDSDatepickerCalendarRowAttributes(
                modifier = modifier,
                item = value["item"] as ImmutableList<JDSDatepickerCalendarRowRowEntity>,
                onClick = OnCalendarRowClickAction(value),
            ),
        )
    }
}

/**
 * "value" must already be a Float; a Double or Int entry throws, unlike the uploader panel, which
 * parses via toString.
 */
internal fun drawLegacyProgressBar(
    modifier: Modifier,
    value: ImmutableMap<String, Any>,
): @Composable () -> Unit = {
    ProgressBar(
        attributes = ProgressBarAttributes(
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
 * "value" is parsed through toString, so a Float, a Double or a numeric String all give a Float,
 * and unparsable text gives null. A missing "items" gives an empty list, and missing flags default
 * to true.
 */
internal fun drawLegacyFileUploaderPanel(
    modifier: Modifier,
    value: ImmutableMap<String, Any>,
): @Composable () -> Unit = {
    @Suppress("UNCHECKED_CAST")
    JDSFileUploaderPanel(
        FileUploaderPanelAttributes(
            modifier = modifier,
            items = value["items"] as ImmutableList<Any>? ?: persistentListOf(),
            kind = JDSFileUploaderPanelKind.fromName(value["kind"] as String?),
            message = value["message"] as String? ?: "",
            value = (value["value"])?.toString()?.toFloatOrNull(),
            showDivider = value["showDivider"] as Boolean? ?: true,
            expanded = value["expanded"] as Boolean? ?: true,
            onClose = OnFileUploaderCloseAction(value),
        ),
    )
}
