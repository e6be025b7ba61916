/*
 * Supplies the derived values the date picker places in its layer props: weekday headers, the grid
 * of calendar buttons and the list of selectable years, plus pass-through close and confirm
 * callbacks. calendarDays and getLoadedYears read the theme's "lang" entry, and all three list
 * builders are composable, so they can only be called during composition.
 */
package com.galsavik.ds.compose.jdsDatepickerMobile

import androidx.compose.runtime.Composable
import com.galsavik.ds.compose.businessLogic.getDateList
import com.galsavik.ds.compose.businessLogic.yearState
import com.galsavik.ds.compose.core.engine.sdl.common.getNumberString
import com.galsavik.ds.compose.themes.JdsTheme
import java.util.Date
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import unnamed.CalendarButtonItem
import unnamed.CoreDatePickerCalendarData
import unnamed.JDSDatepickerMobileAttributes
import androidx.compose.ui.res.stringResource
import unnamed.YearEntry
import jio.cloud.drive.R

class JDSDatepickerMobileBusinessLogic {
    fun isDisabled(item: JDSDatepickerMobileAttributes): Boolean {
        return false
    }

    // Single-letter weekday headers for English, localized names otherwise
    @Composable
    fun calendarDays(item: JDSDatepickerMobileAttributes): ImmutableList<String> {
        val lang = JdsTheme.switchable["lang"]
        // Seven entries, Sunday first; the Thursday and Saturday checks are written with the
        // condition inverted but pick the same way as the others.
        return persistentListOf(
            if (lang == "en") "S" else stringResource(R.string.Sunday),
            if (lang == "en") "M" else stringResource(R.string.Monday),
            if (lang == "en") "T" else stringResource(R.string.Tuesday),
            if (lang == "en") "W" else stringResource(R.string.Wednesday),
            if (lang != "en") stringResource(R.string.Thursday) else "T",
            if (lang == "en") "F" else stringResource(R.string.Friday),
            if (lang != "en") stringResource(R.string.Saturday) else "S",
        )
    }

    @Composable
    fun calendarRows(item: JDSDatepickerMobileAttributes): ImmutableList<ImmutableList<CalendarButtonItem>> {
        // Every input is forced non-null, and the cast throws if calendarData holds another type,
        // so the item must carry month, year, value and calendar data before it is composed.
        val month = item.month!!
        val year = item.year!!.toInt()
        val value = item.value!!
        val calendarData = item.calendarData as CoreDatePickerCalendarData
        val changeLanguage = item.changeLanguage
        return getDateList(month, year, value, calendarData, changeLanguage)
    }

    @Composable
    fun getLoadedYears(item: JDSDatepickerMobileAttributes): ImmutableList<YearEntry> {
        val lang = JdsTheme.switchable["lang"]
        val years = ArrayList<YearEntry>()
        // Years run inclusive from min to max, so min 2020 and max 2022 give three entries, and
        // min above max gives an empty list; a null yearData or min throws here.
        val firstYear = item.yearData?.min!!
        val lastYear = item.yearData.max
        for (year in firstYear..lastYear) {
            val label = if (lang == "en") year.toString() else getNumberString(year)
            // Both sides go through the same getNumberString conversion, so the match does not
            // depend on which form the label uses.
            val isSelected = getNumberString(year) == getNumberString(item.year!!.toInt())
            // yearState decides from the min and max dates whether this year can be picked.
            val isEnabled = yearState(item.yearData.minDate, item.yearData.maxDate, year)
            years.add(YearEntry(label, isSelected, isEnabled))
        }
        return years.toPersistentList()
    }

    /**
     * Returns whatever callback the item holds, null included; the composable forwards it
     * unchanged as the onClose event.
     */
    fun getOnClose(item: JDSDatepickerMobileAttributes): (() -> Unit)? {
        return item.onClose
    }

    fun getOnConfirm(item: JDSDatepickerMobileAttributes): ((Date) -> Unit)? {
        return item.onConfirm
    }

    companion object {
        fun create() = JDSDatepickerMobileBusinessLogic()
    }

}
