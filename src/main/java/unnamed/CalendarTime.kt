package unnamed

/**
 * A point in time split into calendar fields: day of month, hour of day (0..23), minute, month
 * (0-based like Calendar.MONTH), day of week (1 for Sunday) and year. All start at zero and are
 * set one at a time.
 */
class CalendarTime {
    var dayOfMonth: Int = 0
    var hourOfDay: Int = 0
    var minute: Int = 0
    var month: Int = 0
    var dayOfWeek: Int = 0
    var year: Int = 0
}
