package unnamed

/** Decides whether a datepicker calendar header is left out; like the kit's other item filters, none is. */
class CalendarHeaderState private constructor() {

    fun shouldSkipDrawing(item: JDSDatepickerCalendarHeaderAttributes): Boolean {
        return false
    }

    companion object {
        val default: CalendarHeaderState = CalendarHeaderState()
    }
}
