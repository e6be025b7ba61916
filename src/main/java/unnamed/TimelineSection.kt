package unnamed

/**
 * One section of the media picker's month-wise timeline (TimelineSectionHelper.createSection): the
 * month header shown above it and the items taken in that month.
 */
class TimelineSection(val header: String, val items: List<LocatedItem>)
