package com.galsavik.ds.compose.core.engine.sdl.common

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
import com.galsavik.ds.compose.jdsDatepickerYearView.JDSDatepickerYearViewLoadedYearsEntity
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
import unnamed.o8a
import jio.cloud.drive.R

@Composable
fun getDigitBasedOnLang(digit: Int): String {
    // Any value outside 0..9 falls back to the zero string instead of failing, so a caller passing
    // 10 or -1 gets the zero numeral.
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
        // An "item" that is not a month entity is treated as a year entity. Any other type makes
        // the cast in the else branch throw ClassCastException.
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
            // Year buttons report through OnSelectValueAction, while month buttons use
            // OnSelectStringAction. Keep each action paired with its entity type.
            val item = value["item"] as JDSDatepickerYearViewLoadedYearsEntity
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

@Composable
fun getNumberString(number: Int): String {
    // Each character of the decimal form is localised on its own, e.g. 2024 becomes the strings
    // for 2, 0, 2 and 4 joined in that order. A negative number yields a '-' character, and
    // digitToInt throws IllegalArgumentException on it.
    val listOfNumerals =
        number.toString().map { digit -> getDigitBasedOnLang(digit.digitToInt()) }.toList()
    var totalString = ""
    // The join keeps the digit order of the input, so the localised numerals read in the same
    // order as the original number.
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
    val loadedYears: ImmutableList<JDSDatepickerYearViewLoadedYearsEntity> =
        value["loadedYears"] as ImmutableList<JDSDatepickerYearViewLoadedYearsEntity>
    JDSDatepickerYearView(
        YearViewAttributes(
            modifier = modifier,
            loadedYears = loadedYears,
            onSelect = OnSelectChoiceAction(value)
        )
    )
}

@Composable
fun getNumberString(number: String): String {
    // Every character must be a decimal digit: digitToInt throws IllegalArgumentException on
    // anything else, including spaces or signs. An empty string gives an empty result.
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
    // maxLines is parsed through Double so both "2" and "2.0" are accepted. The fraction is
    // truncated, so "3.7" gives 3. A missing or unparseable value means Int.MAX_VALUE, so line
    // count is never limited.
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
            (value["onTextLayout"] as ((o8a) -> Unit)?)?.invoke(it)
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
        value["children"] as ImmutableList<JDSDropdownMenuGroupAttributes>
    val searchLabel: String = value["searchLabel"].toString()
    val searchValue: String =
        value["searchValue"].toString()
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
            onValueClick = ValueClickAction(value),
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
    val children: ImmutableList<JDSDropdownMenuGroupAttributes>? =
        value["children"] as ImmutableList<JDSDropdownMenuGroupAttributes>?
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
    // The map is read inside the returned lambda, so each composition picks up the map's current
    // contents rather than those at creation time.
    return {
        // A missing "extend" leaves the button extended. Unlike the dropdown flags, which default
        // to false, this defaults to true.
        val extend = value["extend"] as Boolean? ?: true
        // A missing "show" keeps the button visible. Only an explicit false hides it.
        val show = value["show"] as Boolean? ?: true
        val icon = value["icon"]?.toString() ?: ""
        val title = value["title"]?.toString() ?: ""
        // An absent label becomes an empty string rather than null.
        val ariaLabel = value["ariaLabel"]?.toString() ?: ""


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
