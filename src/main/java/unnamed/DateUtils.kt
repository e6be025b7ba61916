/*
 * Parses day, month and year strings as one dd/MM/yyyy date, or returns null when parsing fails.
 */
package unnamed

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

object DateUtils {
fun parseDate(day: String, month: String, year: String): Date? {
    val sdf: DateFormat = SimpleDateFormat("dd/MM/yyyy")
    // Rejects out-of-range fields, such as day 31 of month 02, instead of rolling them over.
    sdf.isLenient = false
    var date: Date? = null
    try {
        date = sdf.parse("$day/$month/$year")
    } catch (e: Exception) {
        // An invalid date leaves the result null.
    }
    return date
}
}
