/*
 * Orders strings in the MMM yyyy form latest first, parsing each with the device's default locale.
 */
package com.galsavik.coresdk.subsystems.state.reducers

import java.text.SimpleDateFormat
import java.util.Locale

class UpdateSortByMonthYear : Comparator<String> {

    override fun compare(stringA: String, stringB: String): Int {
        val date1 = SimpleDateFormat("MMM yyyy", Locale.getDefault()).parse(stringB)
        val date2 = SimpleDateFormat("MMM yyyy", Locale.getDefault()).parse(stringA)
        // B's date comes first, so Mar 2020 sorts before Jan 2020; text that fails to parse throws
        // ParseException.
        return compareValues(date1, date2)
    }
}
