/*
 * Holds an optional fixed instant and an optional time zone and builds a new Calendar from them on
 * each call. A null instant means the current time and a null zone means the default zone, so
 * DEFAULT gives a calendar for now in the default zone.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarSpec {

    public static final CalendarSpec DEFAULT = new CalendarSpec(null, null);

    public final @Nullable Long timeInMillis;
    public final @Nullable TimeZone timeZone;

    public CalendarSpec(@Nullable Long timeInMillis, @Nullable TimeZone timeZone) {
        this.timeInMillis = timeInMillis;
        this.timeZone = timeZone;
    }

    public static CalendarSpec getDefault() {
        return DEFAULT;
    }

    public Calendar createCalendar() {
        return createCalendarIn(timeZone);
    }

    public Calendar createCalendarIn(@Nullable TimeZone tz) {
        Calendar calendar = (tz == null) ? Calendar.getInstance() : Calendar.getInstance(tz);
        if (timeInMillis != null) calendar.setTimeInMillis(timeInMillis);
        return calendar;
    }
}
