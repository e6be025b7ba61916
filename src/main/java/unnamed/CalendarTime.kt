package unnamed

/**
 * All six spacing values start at zero and are set one at a time.
 */
class CalendarTime {
    var top: Int = 0
    var bottom: Int = 0
    var start: Int = 0
    var end: Int = 0
    var innerStart: Int = 0
    var innerEnd: Int = 0
}
